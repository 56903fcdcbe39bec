/*
 * Robolectric tests of the message reminder screen. Three switches are slid with synthetic touches
 * and saved with OK, then the screen is reopened to see what was kept, read from its switchStates
 * array. openRemind clicks the settings row and opens the started screen as a new instance each
 * time, so a reopened screen shows the stored state rather than the old screen's. A save that
 * fails after logout must leave the stored state unchanged.
 */
package com.peltetec.ui.setting;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingRemindTest extends AppTestCase {

	static SetMessRemindActivity openRemind(SlidingActivity main) {
		main.findViewById(R.id.set_message).performClick();
		return open(SetMessRemindActivity.class, nextStarted("the reminders screen"));
	}

	/** A finger slides the switch's thumb to its left (off) or right (on) end. */
	static void slide(SetMessRemindActivity remind, int id, boolean on) {
		View sw = remind.findViewById(id);
		// The thumb travels from one pixel inside one end to one pixel inside the other, in the
		// switch's own coordinates. For example, with width 100, on slides from 1 to 99 by way of
		// 50.
		float from = on ? 1 : sw.getWidth() - 1, to = on ? sw.getWidth() - 1 : 1, y = sw.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
	}

	static String shown(SetMessRemindActivity remind) {
		return Arrays.toString(remind.switchStates);
	}

	@Test
	public void switchRemindersOffAndOnAndTheyStay() {
		SlidingActivity main = SettingPageTest.openSettings();
		SetMessRemindActivity remind = openRemind(main);
		assertEquals("[1, 1, 1]", shown(remind));
		slide(remind, R.id.sw_sound, false);
		ShadowToast.reset();
		remind.findViewById(R.id.btn_ok).performClick();
		assertEquals("设置成功", latestToast("the upload"));
		// Only the middle entry drops, the one that turning sound off changes.
		assertEquals("[1, 0, 1]", shown(openRemind(main)));

		// A fresh instance again, so this screen starts from the stored [1, 0, 1].
		SetMessRemindActivity again = openRemind(main);
		slide(again, R.id.sw_receive, false);
		ShadowToast.reset();
		again.findViewById(R.id.btn_ok).performClick();
		assertEquals("设置成功", latestToast("the reminders off"));
		SetMessRemindActivity off = openRemind(main);
		// Switching receive off alone yields all three off.
		assertEquals("[0, 0, 0]", shown(off));

		// All three are slid back on one by one before a single save.
		slide(off, R.id.sw_receive, true);
		slide(off, R.id.sw_sound, true);
		slide(off, R.id.sw_vibrate, true);
		ShadowToast.reset();
		off.findViewById(R.id.btn_ok).performClick();
		assertEquals("设置成功", latestToast("the reminders on"));
		assertEquals("[1, 1, 1]", shown(openRemind(main)));
	}

	@Test
	public void switchesTheBackendRefusesAreNotKeptAndBackCloses() throws Exception {
		SlidingActivity main = SettingPageTest.openSettings();
		SetMessRemindActivity remind = openRemind(main);
		slide(remind, R.id.sw_vibrate, false);
		((AppContext) RuntimeEnvironment.getApplication()).logout();
		ShadowToast.reset();
		remind.findViewById(R.id.btn_ok).performClick();
		assertEquals("设置失败", latestToast("the refusal"));
		SetMessRemindActivity reopened = openRemind(main);
		// The vibrate change from the failed save is not kept.
		assertEquals("[1, 1, 1]", shown(reopened));

		reopened.findViewById(R.id.back).performClick();
		// Back finishes only the reminder screen.
		assertTrue(reopened.isFinishing());
		assertFalse(main.isFinishing());
	}
}
