/*
 * Shared steps for the person and album tests, built on AppTestCase's login, open, waitFor and
 * nextStarted. Navigation goes through the left menu of SlidingActivity: menu waits for the tagged
 * fragment's view, and fromMyPage and profileFromWall tap into it. tap drains earlier started
 * intents so the one it returns belongs to the tap. Other helpers make PNG files, publish a work,
 * and read list rows and texts without relying on layout.
 */
package com.peltetec.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the profile, album and works tests: a user's main screen, the left menu, a work of theirs. */
public abstract class PersonTestCase extends AppTestCase {

	/**
	 * Logs in with the given code and opens the main screen with the intent the login returns.
	 */
	protected static SlidingActivity mainScreen(String code) {
		return open(SlidingActivity.class, loginWithSina(code));
	}

	protected static View menu(SlidingActivity main, int entry, String tag) {
		main.findViewById(entry).performClick();
		// The fragment and its view can appear after the click returns, so both are waited for
		// before the view is returned.
		waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	protected static Intent tap(View view) {
		// Drains the application's queue of started intents so that nextStarted reports the one
		// this click starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		view.performClick();
		return nextStarted("the screen after a tap on " + view);
	}

	protected static <T extends Activity> T tapOpen(View view, Class<T> type) {
		return open(type, tap(view));
	}

	protected static <T extends Activity> T fromMyPage(SlidingActivity main, int button, Class<T> type) {
		return tapOpen(menu(main, R.id.personinfo, "PersonInfoFragment").findViewById(button), type);
	}

	protected static PersonInfoActivity profileFromWall(SlidingActivity main) {
		// The wall is the first GridView inside the CenterFragment's view, and its first tile
		// opens that work's author.
		GridView wall = find(menu(main, R.id.wallinfo, "CenterFragment"), GridView.class);
		waitFor("the wall", () -> wall.getAdapter() != null && count(wall) > 0);
		PersonInfoActivity person = tapOpen(row(wall, 0).findViewById(R.id.tuyadxiaotu), PersonInfoActivity.class);
		waitFor("the profile", () -> person.currentUser != null);
		return person;
	}

	protected static File png(Activity owner, String name, int color) throws Exception {
		// A 320 x 320 bitmap of one solid colour, written to the cache dir; the same name
		// overwrites the earlier file.
		Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		File file = new File(owner.getCacheDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		return file;
	}

	// the call the doodle editor's save makes (DoodleDownloadThread)
	protected static void publishWork(Activity owner) throws Exception {
		// nanoTime keeps each work's file name distinct.
		File work = png(owner, "work" + System.nanoTime(), Color.BLUE);
		// Passes the same file as both image arguments, and asserts that the upload's result is
		// ok.
		assertTrue(((AppContext) owner.getApplication()).uploadWork("", "", work, work).isOk());
	}

	protected static void loadMore(com.peltetec.widget.waterwallflow.PullDownView list) {
		// The PullDownView's last child is taken as the load-more footer.
		list.getChildAt(list.getChildCount() - 1).performClick();
	}

	protected static String toastOf(View view) {
		// Resets toasts so that the toast read back is the one this click raised.
		org.robolectric.shadows.ShadowToast.reset();
		view.performClick();
		return latestToast("a toast after a tap on " + view);
	}

	// a drag as the ViewPager reports it to its listener
	protected static void drag(android.support.v4.view.ViewPager.OnPageChangeListener pager, int position, int... offsets) {
		pager.onPageScrollStateChanged(android.support.v4.view.ViewPager.SCROLL_STATE_DRAGGING);
		for (int offset : offsets) {
			// positionOffset is the pixel offset divided by 720, so an offset of 360 reports 0.5.
			pager.onPageScrolled(position, offset / 720f, offset);
		}
		pager.onPageScrollStateChanged(android.support.v4.view.ViewPager.SCROLL_STATE_SETTLING);
	}

	protected static View dialogOk() {
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static int count(android.widget.AbsListView list) {
		return list.getAdapter().getCount();
	}

	protected static View row(android.widget.AbsListView list, int i) {
		// Builds a fresh row through the adapter with no convertView, so rows can be read before
		// the list lays them out.
		return list.getAdapter().getView(i, null, list);
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}

	protected static String uid() {
		return AppContext.userSession.getUid();
	}
}
