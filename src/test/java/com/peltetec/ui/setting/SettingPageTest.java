/*
 * Robolectric tests of the settings page in the main screen's left menu, plus two helpers that
 * other setting tests reuse. openSettings logs in through Sina, opens the main screen, clicks the
 * settings icon and waits until the invite row exists. weiboLog collects the messages logged under
 * the WeiboRequest tag. One test checks the invite post, cache clearing and the follow call
 * through toasts, the file system and that log. The other clicks each row in turn and opens the
 * screen it starts.
 */
package com.peltetec.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.model.ShareWord;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingPageTest extends AppTestCase {

	/** The settings page as a user reaches it: logged in, main screen, the left menu's settings icon. */
	static SlidingActivity openSettings() {
		SlidingActivity main = open(SlidingActivity.class, loginWithSina(newCode()));
		main.findViewById(R.id.setinfo).performClick();
		// The rows can only be found after the page has loaded, so the presence of the invite row
		// marks it as ready.
		waitFor("the settings page", () -> main.findViewById(R.id.set_invite) != null);
		return main;
	}

	static List<String> weiboLog() {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeiboRequest")) {
			// Only each entry's message is kept, so callers compare against strings such as "post:
			// ..." or "follow: ...".
			out.add(item.msg);
		}
		return out;
	}

	@Test
	public void inviteClearCacheAndFollow() throws Exception {
		AppContext.shareWord = new ShareWord();
		SlidingActivity main = openSettings();
		main.findViewById(R.id.set_invite).performClick();
		assertEquals("邀请已发出", latestToast("the invite"));
		assertTrue(weiboLog().contains("post: 我在用小星星和孩子一起涂鸦听故事，你也来试试吧！"));

		// A file created in the app's files directory must be gone after the clear, which shows
		// the clear reaches that directory.
		File cached = new File(main.getFilesDir(), "cached.png");
		assertTrue(cached.createNewFile());
		ShadowToast.reset();
		main.findViewById(R.id.set_clear).performClick();
		assertEquals("缓存已清除", latestToast("the cache cleared"));
		assertFalse(cached.exists());

		main.findViewById(R.id.set_guanzhu).performClick();
		// The follow call names the app by its app_name string resource.
		assertTrue(weiboLog().contains("follow: " + main.getString(R.string.app_name)));
	}

	@Test
	public void eachRowOpensItsScreen() {
		SlidingActivity main = openSettings();
		int[] rows = { R.id.set_arrow, R.id.set_sns, R.id.set_message, R.id.set_help, R.id.set_tuijian };
		Class<?>[] screens = { SetFistActivity.class, SetSNSActivity.class, SetMessRemindActivity.class, SetHelpActivity.class,
				SetRecommendationActivity.class };
		// Rows and screens are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent started = nextStarted("the screen of row " + i);
			// Unchecked because the array holds Class<?>, while each entry is an Activity
			// subclass.
			@SuppressWarnings("unchecked")
			Activity screen = open((Class<Activity>) screens[i], started);
			assertFalse(screen.isFinishing());
		}
	}
}
