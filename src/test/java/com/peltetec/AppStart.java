package com.peltetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.peltetec.ui.FadeActivity;
import com.peltetec.ui.GuideActivity;
import com.peltetec.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test): the backend stand-in, then the launcher activity on Robolectric's main looper;
 * follows each activity the app itself starts (and the guide's login control, tapped as a new user does) and
 * writes a PNG of each screen to target/screens/.
 * Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void run() throws Exception {
		ApiServer server = new ApiServer();
		server.start();
		try {
			File dir = new File("target/screens");
			dir.mkdirs();
			Activity activity = Robolectric.buildActivity(FadeActivity.class).setup().get();
			for (int n = 1; activity != null && n <= 10; n++) {
				Intent next = waitForNextActivity(4000);
				save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
				if (next == null && activity instanceof GuideActivity) {
					// the guide waits for a tap on its login control, as a new user gives it
					activity.findViewById(R.id.btn_login).performClick();
					next = waitForNextActivity(4000);
				}
				System.out.println("screen " + n + ": " + activity.getClass().getName());
				activity = next == null ? null : Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			server.stop();
		}
	}

	private static Intent waitForNextActivity(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
