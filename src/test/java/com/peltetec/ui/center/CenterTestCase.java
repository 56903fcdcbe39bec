package com.peltetec.ui.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.SlidingActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The steps the main screen's tests share: users made through the app, the left menu, pulls on the lists. */
abstract class CenterTestCase extends AppTestCase {

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	static String uid() {
		return AppContext.userSession.getUid();
	}

	/** A picture as the crop or the doodle editor leaves it. */
	static File picture(int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Uploads a photo to the logged in user's album, as UploadPhotoThread does; returns its id. */
	static String uploadPhoto() throws Exception {
		File file = picture(0xff3366cc);
		return AppContext.uploadPhoto("0", file, file).getPid();
	}

	/** Uploads a doodle drawn on the photo pid of touid, as DoodleDownloadThread does. */
	static void uploadWork(String touid, String pid) throws Exception {
		File file = picture(0xffcc6633);
		assertEquals(true, app().uploadWork(touid, pid, file, file).isOk());
	}

	/** The next screen the app started, of the given type. */
	static Intent next(Class<?> type) {
		Intent next = nextStarted(type.getSimpleName());
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the main screen from the login's intent and waits for its first page to load. */
	static SlidingActivity main(Intent intent) {
		SlidingActivity main = open(SlidingActivity.class, intent);
		waitFor("the exercise page", () -> {
			ExerciseFragment page = (ExerciseFragment) main.getSupportFragmentManager().findFragmentByTag("ExerciseFragment");
			return page != null && page.adapter != null && page.pager.getAdapter() != null;
		});
		return main;
	}

	/** Taps an entry of the left menu and waits for the page it shows. */
	@SuppressWarnings("unchecked")
	static <T extends BaseCenterFragment> T page(SlidingActivity main, int entry, String tag) {
		main.findViewById(entry).performClick();
		waitFor(tag, () -> {
			android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		});
		return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Draws a frame, as the display does while a pane slides; returns the pane's scroll. */
	static int frame(View root, View pane) {
		root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565)));
		return pane.getScrollX();
	}

	/** Drags a pull list down from its top. */
	static void pullDown(ViewGroup pull) {
		long t = SystemClock.uptimeMillis();
		pull.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.onInterceptTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
	}

	/** Taps the "more" footer of a pull list. */
	static void loadMore(ViewGroup pull) {
		pull.getChildAt(pull.getChildCount() - 1).performClick();
	}

	/** Row i of a list as its adapter draws it. */
	static View row(AbsListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}
}
