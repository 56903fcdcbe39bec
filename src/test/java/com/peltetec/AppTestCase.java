package com.peltetec;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.ui.LoginActivity;
import com.peltetec.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on this machine (stubs/hosts), storage mounted, and the steps
 * a user takes to get in (the real login screen, the Sina sign-in page's redirect, the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
	private static ApiServer server;
	private static final AtomicInteger codes = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	@Before
	public void startServer() throws Exception {
		synchronized (AppTestCase.class) {
			if (server == null) {
				server = new ApiServer();
				server.start();
			}
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * A login's XMPP login runs on its own thread and closes the shared connection first: let it end before the next
	 * test logs in, as one phone has one login at a time.
	 */
	@After
	public void waitForChatLogin() {
		chatLoginEnded();
	}

	private static void chatLoginEnded() {
		waitFor("the chat login", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().equals("com.peltetec.ui.XmppLoginThread")));
	}

	/** Runs the main looper until the condition holds (background threads post back to it). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, waited for. */
	protected static Intent nextStarted(String what) {
		Intent[] next = new Intent[1];
		waitFor(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the activity that the intent names, as the system would. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String latestToast(String what) {
		waitFor(what, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A new Sina sign-in code, so each test logs in as a user of its own. */
	protected static String newCode() {
		return "code" + codes.incrementAndGet();
	}

	/**
	 * Logs in as a user does: the last chat login ended and the last user's Sina sign-in dropped first, as logging
	 * out does (the same code is the same user), then the login screen, btn_sina, the sign-in page redirecting to the
	 * callback URL with the code, the result back on the login screen, the backend login. Returns the intent that
	 * opens the main screen.
	 */
	protected static Intent loginWithSina(String code) {
		chatLoginEnded();
		SinaAuth.getInstance().clearPrefs(1, RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_sina).performClick();
		Intent authIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity auth = Robolectric.buildActivity(com.peltetec.ui.MySinaActivity.class, authIntent).setup().get();
		WebView webView = find(auth.getWindow().getDecorView(), WebView.class);
		assertNotNull(webView);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://sns.whalecloud.com/sina2/callback?code=" + code);
		waitFor("the sign-in page to close", auth::isFinishing);
		shadowOf(login).receiveResult(authIntent, shadowOf(auth).getResultCode(), null);
		return nextStarted("the main screen");
	}
}
