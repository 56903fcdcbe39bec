/*
 * Covers the main screen's chrome: the badge for new private messages, the left pane's pager of
 * works drawn on the user's photo, every left menu entry, opening the menu by a drag, and the
 * right-hand feed with its paging and row taps. Pane state is read by frame(), which draws the
 * decor view and returns the slider's scrollX. That value is the negative menu width while the
 * left menu is open, 0 while it is closed, and the right_frame width while the feed shows.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.view.ViewGroup;

import com.peltetec.core.AppConstants;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.exercise.ExerciseWorkingDetailActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.widget.waterwallflow.PullDownView;
import com.peltetec.ui.work.WorkInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterMenuTest extends CenterTestCase {

	/**
	 * ENTRIES and TAGS are parallel arrays: tapping ENTRIES[i] must show the fragment tagged
	 * TAGS[i], so both need the same length and order.
	 */
	private static final int[] ENTRIES = { R.id.wallinfo, R.id.personinfo, R.id.primsginfo, R.id.exerciseinfo, R.id.setinfo,
			R.id.findinfo, R.id.propsstoreinfo, R.id.notificationinfo, R.id.awardinfo, R.id.mylisteninfo };
	private static final String[] TAGS = { "CenterFragment", "PersonInfoFragment", "PriMsgInfoFragment", "ExerciseFragment",
			"SetInfoFragment", "FindInfoFragment", "PropsStoreFragment", "NotificationInfoFragment", "AwardInfoFragment",
			"MyListenInfoFragment" };

	@Test
	public void emptyListShowsItsPromptAndAPrivateMessageRaisesTheBadge() {
		SlidingActivity main = main(loginWithSina(newCode()));
		// A new user first sees the iv_msg prompt on the main screen.
		waitFor("the prompt", () -> main.findViewById(R.id.iv_msg).getVisibility() == View.VISIBLE);
		// The count is zeroed so the broadcast below can be seen raising it to exactly 1. The
		// badge is invisible at 0, visible on the exercise page at 1, and hidden again once the
		// private message page is open.
		AppConstants.retryCount = 0;
		page(main, R.id.exerciseinfo, "ExerciseFragment");
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_msg_new).getVisibility());

		// Sends the broadcast action the main screen is expected to react to; the wait checks that
		// the count went up by one.
		main.sendBroadcast(new Intent("com.peltetec.service.publicMsgFromReceiver_ACTION"));
		waitFor("the message count", () -> AppConstants.retryCount == 1);
		page(main, R.id.exerciseinfo, "ExerciseFragment");
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_msg_new).getVisibility());
		page(main, R.id.primsginfo, "PriMsgInfoFragment");
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_msg_new).getVisibility());
	}

	@Test
	public void sideMenusListTheWorksOnMyPhotosSwitchPagesAndShowTheFeed() throws Exception {
		// The user uploads a photo, and a second user, the painter, draws ten works on it. The
		// user then follows the painter and joins activity 1, so both the left pager and the feed
		// have entries.
		String me = newCode();
		loginWithSina(me);
		String myUid = uid();
		String pid = uploadPhoto();
		loginWithSina(newCode());
		String painter = uid();
		for (int i = 0; i < 10; i++) {
			uploadWork(myUid, pid);
		}
		loginWithSina(me);
		assertTrue(app().followUser(painter).isOk());
		com.peltetec.AppContext.joinActivity("1"); // joins activity 1, as its detail screen does

		SlidingActivity main = main(loginWithSina(me));
		ViewPager pager = (ViewPager) main.findViewById(R.id.leftworkpager);
		waitFor("the works on my photos", () -> pager.getAdapter() != null);
		// One pager page for each of the ten works drawn on the user's photo.
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.iv_msg).getVisibility());

		// instantiateItem builds page 0's view directly. Its big picture opens the work and its
		// small picture opens the painter's page.
		View work = (View) pager.getAdapter().instantiateItem(pager, 0);
		work.findViewById(R.id.tuyadatu).performClick();
		Intent opened = next(WorkInfoActivity.class);
		work.findViewById(R.id.tuyadxiaotu).performClick();
		opened = next(PersonInfoActivity.class);
		assertEquals(painter, opened.getStringExtra("TOUID"));

		View root = main.getWindow().getDecorView();
		View menu = main.findViewById(R.id.left_frame);
		// Child 2 of slidingMenu is the pane whose scroll shows which side is open.
		View slider = ((ViewGroup) main.findViewById(R.id.slidingMenu)).getChildAt(2);
		for (int i = 0; i < ENTRIES.length; i++) {
			// Each pass opens the menu and waits for the scroll to reach the negative menu width.
			// It then taps the entry, checks that the shown fragment is
			// SlidingActivity.centerFragment, and waits for the menu to close.
			main.findViewById(R.id.showleft).performClick();
			waitFor("the menu to open", () -> frame(root, slider) == -menu.getWidth());
			assertTrue(page(main, ENTRIES[i], TAGS[i]) == SlidingActivity.centerFragment);
			waitFor("the menu to close", () -> frame(root, slider) == 0);
		}
		// A drag from x 100 to 500 at y 300, with each event 50 ms after the one before, because t
		// += 50 is evaluated within each argument list.
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 140 }, { MotionEvent.ACTION_MOVE, 500 },
				{ MotionEvent.ACTION_UP, 500 } }) {
			slider.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, e[0], e[1], 300, 0));
		}
		waitFor("the menu to open", () -> frame(root, slider) == -menu.getWidth());
		main.findViewById(R.id.showleft).performClick();
		waitFor("the menu to close", () -> frame(root, slider) == 0);
		main.findViewById(R.id.showright).performClick();
		waitFor("the feed to open", () -> frame(root, slider) == main.findViewById(R.id.right_frame).getWidth());

		ViewGroup pull = (ViewGroup) main.findViewById(R.id.trendsscrollview);
		ListView list = ((PullDownView) pull).getListView();
		// The feed's first page holds 10 rows.
		waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		pullDown(pull);
		// Child 0 of the pull view is visible while the refresh runs and is expected to be GONE
		// once it ends, with still 10 rows.
		assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
		waitFor("the refreshed feed", () -> pull.getChildAt(0).getVisibility() == View.GONE && list.getAdapter().getCount() == 10);
		loadMore(pull);
		// The second page brings the total to 12. A further tap is given a second of looper time
		// and must add nothing.
		waitFor("the last page", () -> list.getAdapter().getCount() == 12);
		loadMore(pull);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(12, list.getAdapter().getCount());

		// With this setup, row 0 is the joined activity, with ACTID 1, row 1 opens the user's own
		// page, and row 2 opens a work.
		row(list, 0).findViewById(R.id.person_work).performClick();
		opened = next(ExerciseWorkingDetailActivity.class);
		assertEquals("1", opened.getStringExtra("ACTID"));
		row(list, 1).findViewById(R.id.person_work).performClick();
		opened = next(PersonInfoActivity.class);
		assertEquals(myUid, opened.getStringExtra("TOUID"));
		row(list, 2).findViewById(R.id.person_work).performClick();
		next(WorkInfoActivity.class);
	}
}
