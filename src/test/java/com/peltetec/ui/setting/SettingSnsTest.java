/*
 * Robolectric tests of account binding from settings. Sina and QQ are bound and unbound on the
 * binding screen, whose two labels show each state, and a separate invite screen posts through
 * either account. openSns opens the screen and waits for the Sina label to fill, and labels joins
 * both labels. qqPage plays the QQ sign-in page opened for a result: it takes the pending intent,
 * runs the page, feeds its WebView client a redirect carrying a token plus the given answer, and
 * returns the page's result to the caller. The Sina page is driven the same way inline, through a
 * callback code.
 */
package com.peltetec.ui.setting;

import android.content.Intent;
import android.webkit.WebView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.LoginActivity;
import com.peltetec.ui.MyQQActivity;
import com.peltetec.ui.MySinaActivity;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingSnsTest extends AppTestCase {

	static SetSNSActivity openSns(SlidingActivity main) {
		main.findViewById(R.id.set_sns).performClick();
		SetSNSActivity sns = open(SetSNSActivity.class, nextStarted("the binding screen"));
		// The labels fill only once the bind state is known, so an empty Sina label means the
		// screen is not ready yet.
		waitFor("the bind state", () -> sns.sinaTextView.getText().length() > 0);
		return sns;
	}

	static String labels(SetSNSActivity sns) {
		return "qq " + sns.qqTextView.getText() + ", sina " + sns.sinaTextView.getText();
	}

	/** The rest of a QQ sign-in page's full answer, with an account of its own. */
	static String qqAnswer() {
		// The openid part is what the refusal test leaves out to get a refusal.
		return "&expires_in=604800&refresh_token=r&openkey=k&state=s&name=n&openid=qq" + newCode() + "&nick=qq";
	}

	/** The QQ sign-in page opened for the bind redirects with a token and the given rest of its answer, then is gone. */
	static void qqPage(android.app.Activity from, String rest) {
		Intent page = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(MyQQActivity.class.getName(), page.getComponent().getClassName());
		// The same start is also queued on the application. It is taken off here so later lookups,
		// and the final null check, see only new starts.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MyQQActivity> controller = Robolectric.buildActivity(MyQQActivity.class, page).setup();
		MyQQActivity auth = controller.get();
		WebView web = find(auth.getWindow().getDecorView(), WebView.class);
		// Calling onPageStarted with the redirect makes the page take the token and finish, which
		// the next assertion checks.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://sns.whalecloud.com/app/RNGOyq#access_token=qq-" + newCode() + rest, null);
		assertTrue(auth.isFinishing());
		// The page is torn down before its result is handed back, so the caller receives it as it
		// would after a real return.
		controller.pause().stop().destroy();
		// The result code is copied from the finished page, and no data intent is passed.
		shadowOf(from).receiveResult(page, shadowOf(auth).getResultCode(), null);
	}

	@Test
	public void unbindAndBindSinaAndBindQqThroughItsPage() {
		SlidingActivity main = SettingPageTest.openSettings();
		SetSNSActivity sns = openSns(main);
		assertEquals("qq 绑定, sina 解除绑定", labels(sns));

		sns.findViewById(R.id.btn_sina).performClick();
		// The same button toggles: a bound Sina unbinds, and the next click binds again.
		waitFor("the unbind", () -> sns.sinaTextView.getText().toString().equals("绑定"));
		// The reopened screen confirms the unbind was stored, not only relabelled.
		assertEquals("qq 绑定, sina 绑定", labels(openSns(main)));

		sns.findViewById(R.id.btn_sina).performClick();
		waitFor("the bind", () -> sns.sinaTextView.getText().toString().equals("解除绑定"));
		sns.findViewById(R.id.btn_qq).performClick();
		qqPage(sns, qqAnswer());
		waitFor("the QQ bind", () -> sns.qqTextView.getText().toString().equals("解除绑定"));
		assertEquals("qq 解除绑定, sina 解除绑定", labels(openSns(main)));
		assertTrue(AppContext.userSession.isQqBound() && AppContext.userSession.isSinaBound());
	}

	@Test
	public void aQqUserBindsSinaThroughTheSinaPage() {
		// This user signs in through QQ on the login screen, so only QQ starts out bound.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_qq).performClick();
		qqPage(login, qqAnswer());
		SlidingActivity main = open(SlidingActivity.class, nextStarted("the main screen"));
		main.findViewById(R.id.setinfo).performClick();
		waitFor("the settings page", () -> main.findViewById(R.id.set_sns) != null);
		SetSNSActivity sns = openSns(main);
		assertEquals("qq 解除绑定, sina 绑定", labels(sns));

		sns.findViewById(R.id.btn_sina).performClick();
		Intent page = shadowOf(sns).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MySinaActivity> controller = Robolectric.buildActivity(MySinaActivity.class, page).setup();
		WebView web = find(controller.get().getWindow().getDecorView(), WebView.class);
		// The page's client receives the callback with a code, and the page then closes on its
		// own, hence the wait.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sns.whalecloud.com/sina2/callback?code=" + newCode());
		waitFor("the Sina page to close", controller.get()::isFinishing);
		controller.pause().stop().destroy();
		// The result goes back to the binding screen, as qqPage does for QQ.
		shadowOf(sns).receiveResult(page, shadowOf(controller.get()).getResultCode(), null);
		waitFor("the Sina bind", () -> sns.sinaTextView.getText().toString().equals("解除绑定"));
		assertEquals("qq 解除绑定, sina 解除绑定", labels(openSns(main)));
	}

	@Test
	public void aBindTheBackendRefusesShowsWhyAndStaysUnbound() {
		SlidingActivity main = SettingPageTest.openSettings();
		SetSNSActivity sns = openSns(main);
		ShadowToast.reset();
		sns.findViewById(R.id.btn_qq).performClick();
		// the QQ page's answer lacks the openid: the backend has no account to bind
		qqPage(sns, "&expires_in=604800");
		assertEquals("授权信息不完整", latestToast("the refusal"));
		// Both the open screen and a reopened one keep QQ unbound.
		assertEquals("qq 绑定, sina 解除绑定", labels(sns));
		assertEquals("qq 绑定, sina 解除绑定", labels(openSns(main)));
	}

	@Test
	public void inviteScreenPostsTheInviteOnTheChosenAccount() {
		SettingPageTest.openSettings();
		// nothing in the app starts this screen (map/pws.md 2.13): opened as the system would
		SetSNSBindActivity invite = open(SetSNSBindActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SetSNSBindActivity.class));
		invite.findViewById(R.id.btn_sina).performClick();
		assertEquals("邀请已发出", latestToast("the Sina invite"));
		assertTrue(SettingPageTest.weiboLog().contains("post: 我在用小星星和孩子一起涂鸦听故事，你也来试试吧！"));

		ShadowToast.reset();
		invite.findViewById(R.id.btn_qq).performClick();
		qqPage(invite, qqAnswer());
		assertEquals("邀请已发出", latestToast("the QQ invite"));
		// The QQ post is logged under its own tag, apart from the Weibo log.
		assertEquals("post: 我在用小星星和孩子一起涂鸦听故事，你也来试试吧！", ShadowLog.getLogsForTag("TAPI").get(0).msg);
		invite.findViewById(R.id.btn_cancel).performClick();
		assertTrue(invite.isFinishing());
		// Cancel only closes the screen and starts nothing else.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
