/*
 * Robolectric tests of the moves screen reached from the settings page. Pieces are dragged by
 * synthetic touches onto three slots, and the OK button either uploads the three moves or refuses.
 * openFist drives the UI from login through settings to that screen, drag replays a down-move-up
 * gesture through the window's decor view, and slot reads what a slot shows. The first test then
 * signs in as a second user and checks the first user's moves on the album intent of that user's
 * profile.
 */
package com.peltetec.ui.setting;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFistTest extends AppTestCase {

	/**
	 * Goes through SettingPageTest.openSettings, so every call logs in before the moves screen is
	 * opened from the intent that the row's click started.
	 */
	static SetFistActivity openFist() {
		SlidingActivity main = SettingPageTest.openSettings();
		main.findViewById(R.id.set_arrow).performClick();
		return open(SetFistActivity.class, nextStarted("the moves screen"));
	}

	/** A finger drags the piece on top of the stack at piece's place until its corner is at the target's. */
	static void drag(SetFistActivity fist, int pieceId, int targetId) {
		View piece = fist.findViewById(pieceId), target = fist.findViewById(targetId);
		int[] at = new int[2];
		piece.getLocationOnScreen(at);
		// The gesture starts at the piece's centre in screen coordinates. The offset is the
		// difference of the left and top edges inside the layout, so the piece's corner lands on
		// the target's corner. For example, piece left 10 and target left 110 give dx 100: the
		// move goes to x + 50, then the up to x + 100.
		float x = at[0] + piece.getWidth() / 2f, y = at[1] + piece.getHeight() / 2f;
		float dx = target.getLeft() - piece.getLeft(), dy = target.getTop() - piece.getTop();
		// The events enter at the decor view, so they are dispatched down the hierarchy the way a
		// real touch would be, not handed straight to the piece.
		View screen = fist.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// One move halfway, then the up. The times are 10 ms apart and all share t as the
		// gesture's down time.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	static String slot(SetFistActivity fist, int id) {
		return ((TextView) fist.findViewById(id)).getText().toString();
	}

	@Test
	public void dragThreeMovesUploadAndOthersPlayAgainstThem() {
		SetFistActivity fist = openFist();
		drag(fist, R.id.btn_a3, R.id.tv_slot1);
		drag(fist, R.id.btn_b3, R.id.tv_slot2);
		drag(fist, R.id.btn_c3, R.id.tv_slot3);
		// Joining the three slot texts checks their order as well as their content.
		assertEquals("a3b3c3", slot(fist, R.id.tv_slot1) + slot(fist, R.id.tv_slot2) + slot(fist, R.id.tv_slot3));
		fist.findViewById(R.id.btn_ok).performClick();
		assertEquals("设置成功", latestToast("the upload"));
		assertTrue(fist.isFinishing());
		// Kept before the second login, so the profile opened below is the first user's.
		String me = AppContext.userSession.getUid();

		loginWithSina(newCode());
		PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("TOUID", me)).setup().get();
		// The album button is clicked again until one click starts an activity.
		waitFor("my profile", () -> {
			profile.findViewById(R.id.btn_xiangce).performClick();
			return shadowOf(profile).peekNextStartedActivity() != null;
		});
		// The MORA extra on the album intent must match what the first user uploaded.
		assertEquals("102", nextStarted("my album").getStringExtra("MORA"));
	}

	@Test
	public void aMoveDroppedOnATakenSlotSendsTheOtherHomeAndTwoMovesAreRefused() {
		SetFistActivity fist = openFist();
		View a3 = fist.findViewById(R.id.btn_a3), home = fist.findViewById(R.id.v_home_a), slot1 = fist.findViewById(R.id.tv_slot1);
		drag(fist, R.id.btn_a3, R.id.tv_slot1);
		// After the drop, the piece lies within slot 1 from top to bottom.
		assertTrue(a3.getTop() >= slot1.getTop() && a3.getBottom() <= slot1.getBottom());
		drag(fist, R.id.btn_c3, R.id.tv_slot1);
		assertEquals("c3", slot(fist, R.id.tv_slot1));
		// Dropping c3 on the taken slot sends a3 back to its home marker's position.
		assertEquals(home.getLeft(), a3.getLeft());
		assertEquals(home.getTop(), a3.getTop());
		drag(fist, R.id.btn_a3, R.id.tv_slot2);
		assertEquals("a3", slot(fist, R.id.tv_slot2));

		// Clears earlier toasts, so only the refusal's toast can match.
		ShadowToast.reset();
		fist.findViewById(R.id.btn_ok).performClick();
		// Slot 3 is still empty at this point, so OK is refused and the screen stays open.
		assertEquals("三个格子都要放上拳", latestToast("the refusal"));
		assertFalse(fist.isFinishing());
	}
}
