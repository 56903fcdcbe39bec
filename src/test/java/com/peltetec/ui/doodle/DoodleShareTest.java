/*
 * Publishes a stroke on a blank doodle, finds it under my works and shares it through each button
 * of ShareDialog. A fresh dialog is opened from the same intent for each share, because the
 * previous dialog has finished. Sina shares at once. QQ first runs the MyQQActivity login page for
 * a result and binds the account. The two WeChat buttons are checked through the WXAPI log.
 */
package com.peltetec.ui.doodle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.MyQQActivity;
import com.peltetec.ui.R;
import com.peltetec.ui.ShareDialog;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.work.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.peltetec.ui.doodle.DoodleEditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A new doodle published, then shared from my works to Sina, QQ (bound first) and WeChat. */
public class DoodleShareTest extends AppTestCase {

	/**
	 * Clears earlier toasts so the toast read afterwards comes from this button, and requires the
	 * dialog to close itself after sharing.
	 */
	static String shared(ShareDialog share, int button) {
		ShadowToast.reset();
		click(share, button);
		String toast = latestToast("the share");
		assertTrue(share.isFinishing());
		return toast;
	}

	@Test
	public void publishedDoodleIsSharedFromMyWorks() {
		DoodleActivity doodle = DoodleToolsTest.blankDoodle();
		stroke(doodle.findViewById(R.id.pv), 100, 300, 300, 300, 500, 300);
		publish(doodle);
		Intent home = nextStarted("the main screen");
		assertEquals("CenterFragment", home.getStringExtra("FRAGMENT_TYP"));

		SlidingActivity main = open(SlidingActivity.class, home);
		main.findViewById(R.id.personinfo).performClick();
		// A one-slot array lets the lambda hand back the fragment it found.
		Fragment[] me = new Fragment[1];
		waitFor("my page", () -> (me[0] = main.getSupportFragmentManager().findFragmentByTag("PersonInfoFragment")) != null && me[0].getView() != null);
		me[0].getView().findViewById(R.id.btn_works).performClick();
		WorkInfoActivity works = open(WorkInfoActivity.class, nextStarted("my works"));
		waitFor("my work", () -> works.findViewById(R.id.ll_load).getVisibility() == View.GONE);
		works.findViewById(R.id.ib_share).performClick();
		Intent shareIntent = nextStarted("the share dialog");

		assertEquals("分享完成！", shared(open(ShareDialog.class, shareIntent), R.id.btn_sina));

		ShareDialog share = open(ShareDialog.class, shareIntent);
		assertFalse(AppContext.userSession.isQqBound());
		click(share, R.id.btn_qq);
		// The account is not bound yet, so the QQ button starts a login page for a result. The
		// same start is also drained from the application's queue so that later checks do not see
		// it.
		Intent authIntent = shadowOf(share).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyQQActivity auth = Robolectric.buildActivity(MyQQActivity.class, authIntent).setup().get();
		WebView page = find(auth.getWindow().getDecorView(), WebView.class);
		// The page reports a redirect whose fragment carries the token, the nick and the openid;
		// newCode makes the token unique to this run.
		shadowOf(page).getWebViewClient().onPageStarted(page, "http://sns.whalecloud.com/app/RNGOyq#access_token=qq-" + newCode()
				+ "&expires_in=604800&refresh_token=r&openkey=k&name=n&state=s&openid=qq7&nick=%E5%B0%8F%E7%86%8A", null);
		ShadowToast.reset();
		// The login page's result code is handed back to the dialog, which then shares and marks
		// the session as QQ-bound.
		shadowOf(share).receiveResult(authIntent, shadowOf(auth).getResultCode(), null);
		assertEquals("分享完成！", latestToast("the QQ share"));
		assertTrue(AppContext.userSession.isQqBound());

		ShareDialog wx = open(ShareDialog.class, shareIntent);
		click(wx, R.id.btn_wx);
		// WeChat sharing is seen only through the log: the first button shares to scene 0 and the
		// second to scene 1.
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.startsWith("share scene 0"));
		click(wx, R.id.btn_wxfriends);
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(1).msg.startsWith("share scene 1"));
		click(wx, R.id.btn_close);
		assertTrue(wx.isFinishing());
	}
}
