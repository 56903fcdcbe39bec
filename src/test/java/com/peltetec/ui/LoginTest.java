package com.peltetec.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.core.XmppManager;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.model.User;
import com.peltetec.service.PrivateMsgFromService;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

	@Test
	public void sinaLoginFromTheLauncherOpensTheMainScreen() throws Exception {
		// Only the launcher is built directly. Each later screen is built from the intent the app
		// started, and open checks that the intent names the expected class.
		Robolectric.buildActivity(FadeActivity.class).setup();
		GuideActivity guide = open(GuideActivity.class, nextStarted("the guide"));
		guide.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());

		String code = newCode();
		Intent main = loginWithSina(code);
		SlidingActivity sliding = open(SlidingActivity.class, main);
		assertNotNull(AppContext.userSession.getSid());
		assertEquals("1", AppContext.userSession.getSnsType());
		// The exercise fragment is added after the main screen opens, so the test polls for it
		// instead of checking at once.
		waitFor("the exercise page", () -> sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment") != null);

		// the XMPP login that follows the server login: prosody accepted the account the backend handed out
		Intent service = waitForService();
		assertEquals(PrivateMsgFromService.class.getName(), service.getComponent().getClassName());
		XMPPConnection xmpp = XmppManager.getConnection();
		assertTrue(xmpp.isAuthenticated());
		// The XMPP user is the backend-issued tg name at localhost, followed by a resource after
		// the slash; the user string is the failure message.
		assertTrue(xmpp.getUser(), xmpp.getUser().startsWith(AppContext.userSession.getTgName() + "@localhost/"));
	}

	@Test
	public void backOnTheSplashOpensNoScreenLater() throws Exception {
		// Back, then a full teardown. The real-time sleep and the idle let any start the splash
		// had posted with a delay come due before the test asserts that none happened.
		ActivityController<FadeActivity> splash = Robolectric.buildActivity(FadeActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void storedSinaSessionLogsInWithoutTheSignInPage() {
		// The first Sina login stores the session. Pressing btn_sina again must go straight to the
		// main screen as the same uid, with no sign-in page.
		open(SlidingActivity.class, loginWithSina(newCode()));
		String uid = AppContext.userSession.getUid();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_sina).performClick();
		assertEquals(SlidingActivity.class.getName(), nextStarted("the main screen").getComponent().getClassName());
		assertEquals(uid, AppContext.userSession.getUid());
		assertEquals("1", AppContext.userSession.getSnsType());
	}

	@Test
	public void qqLoginOpensTheMainScreen() {
		// The QQ redirect carries its answer after "#". The openid is made unique per run, and the
		// nick is URL-encoded as in a query string.
		LoginActivity login = signInWithQq("&expires_in=604800&refresh_token=r&openkey=k&state=s&name=n&openid=qq"
				+ newCode() + "&nick=" + URLEncoder.encode("小画家", StandardCharsets.UTF_8));
		SlidingActivity sliding = open(SlidingActivity.class, nextStarted("the main screen"));
		assertTrue(login.isFinishing());
		// snsType "2" marks a QQ login; the Sina tests expect "1".
		assertEquals("2", AppContext.userSession.getSnsType());
		waitFor("the exercise page", () -> sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment") != null);
		// The bind state arrives after the main screen opens; a non-null QQ index shows it has
		// been loaded.
		waitFor("the bind state", () -> AppContext.userSession.getQqIndex() != null);
		assertTrue(AppContext.userSession.isQqBound());
		assertFalse(AppContext.userSession.isSinaBound());
	}

	@Test
	public void refusedLoginShowsTheBackendsMessageAndStaysOnTheLoginScreen() {
		// the QQ page's answer lacks the openid, so the backend has no account id to log in with
		LoginActivity login = signInWithQq("&expires_in=604800");
		// The toast carries the backend's own refusal text, and no activity is started.
		assertEquals("登录信息不完整", latestToast("the refusal"));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void signInPageLinksStayInThePageAndAnErrorLeavesWithoutLoggingIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_sina).performClick();
		Intent authIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MySinaActivity auth = Robolectric.buildActivity(MySinaActivity.class, authIntent).setup().get();
		WebView webView = find(auth.getWindow().getDecorView(), WebView.class);
		// a link of the page (its form's submit) loads in the page, no browser opens
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"https://api.weibo.com/oauth2/authorize?action=submit"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Error code -2 is WebViewClient's host-lookup failure. The page stays open and no Sina
		// session is stored.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED",
				"https://api.weibo.com/oauth2/authorize");
		assertFalse(auth.isFinishing());
		assertFalse(SinaAuth.getInstance().isLoggedIn(auth));

		// Leaving by the exit button hands back a result the login screen acts on by doing
		// nothing: no screen starts and it stays open.
		auth.findViewById(R.id.exitButton).performClick();
		assertTrue(auth.isFinishing());
		shadowOf(login).receiveResult(authIntent, shadowOf(auth).getResultCode(), null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void mainScreenRefreshesTheBindStateAndStaysQuietOnTheSameVersion() {
		open(SlidingActivity.class, loginWithSina(newCode()));
		waitFor("the bind state", () -> AppContext.userSession.getQqIndex() != null);
		assertFalse(AppContext.userSession.isQqBound());
		// The Sina index ends with a slash and SinaAuth's id.
		assertTrue(AppContext.userSession.getSinaIndex().endsWith("/" + SinaAuth.getInstance().id));
		// The version check runs on a UserLoadThread. Once none is alive, the absence of a dialog
		// shows the matching version raised no prompt.
		waitFor("the version check", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("UserLoadThread")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateDialogOffersTheBackendsNewerVersion() {
		Application app = RuntimeEnvironment.getApplication();
		// Setting the installed version to 0.9 makes the backend's 1.0 newer, which raises the
		// update dialog. Its positive button closes the dialog and finishes the main screen.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		SlidingActivity sliding = open(SlidingActivity.class, loginWithSina(newCode()));
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("最新版本为 1.0，退出后去更新吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(sliding.isFinishing());
	}

	@Test
	public void logoutFromSettingsReturnsToTheLoginScreen() throws Exception {
		SlidingActivity sliding = open(SlidingActivity.class, loginWithSina(newCode()));
		// The left menu appears later, so setinfo is polled for; the settings fragment must also
		// have a view before logout can be clicked.
		waitFor("the left menu", () -> sliding.findViewById(R.id.setinfo) != null);
		sliding.findViewById(R.id.setinfo).performClick();
		Fragment[] settings = new Fragment[1];
		waitFor("the settings page", () -> (settings[0] = sliding.getSupportFragmentManager().findFragmentByTag("SetInfoFragment")) != null
				&& settings[0].getView() != null);
		settings[0].getView().findViewById(R.id.logout).performClick();

		LoginActivity login = open(LoginActivity.class, nextStarted("the login screen"));
		assertTrue(sliding.isFinishing());
		// Logout drops the stored Sina session, so btn_sina now opens the sign-in page for a
		// result instead of going straight in.
		assertFalse(SinaAuth.getInstance().isLoggedIn(login));
		login.findViewById(R.id.btn_sina).performClick();
		assertEquals(MySinaActivity.class.getName(),
				shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// With the session ended, the backend refuses the bind-info query and sends its
		// log-in-first message.
		User old = AppContext.getBindInfo("");
		assertFalse(old.getRes().isOk());
		assertEquals("请先登录", old.getRes().getMsg());
	}

	/** Login screen, btn_qq, the QQ page redirecting with a token and the given rest of its answer, the result back. */
	private static LoginActivity signInWithQq(String rest) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_qq).performClick();
		Intent authIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		// The start-for-result also sits in the application's started-activity queue. Taking it
		// out keeps later getNextStartedActivity checks limited to new starts.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyQQActivity auth = Robolectric.buildActivity(MyQQActivity.class, authIntent).setup().get();
		WebView webView = find(auth.getWindow().getDecorView(), WebView.class);
		// The QQ page reacts in onPageStarted and finishes with a result. The Sina page instead
		// watches shouldOverrideUrlLoading for its callback.
		shadowOf(webView).getWebViewClient().onPageStarted(webView,
				"http://sns.whalecloud.com/app/RNGOyq#access_token=qq-" + newCode() + rest, null);
		assertTrue(auth.isFinishing());
		shadowOf(login).receiveResult(authIntent, shadowOf(auth).getResultCode(), null);
		return login;
	}

	private static Intent waitForService() {
		Intent[] next = new Intent[1];
		// Polls until the app starts a service and returns its intent; the caller checks which
		// service it is.
		waitFor("the XMPP login", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		return next[0];
	}
}
