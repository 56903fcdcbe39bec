/*
 * Checks the works wall and the works pager of exercise 1 against the backend, once as a viewer
 * who is not the author and once as the owner. uploadWorks posts works through the application
 * directly, and openWall reaches the wall through the detail screen of grid cell 0 for a given
 * login code. openWork taps a wall cell and waits for the pager's adapter, and pageWith searches
 * the pager's attached pages for a comment row by its text. The tests follow wall paging, comment
 * paging by pulling a page's scroll view, likes, replies, deletion, and paging the pager to
 * earlier or later works.
 */
package com.peltetec.ui.exercise;

import android.app.*;
import android.content.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.model.ExerciseWorkingBase;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import java.io.*;
import static org.junit.Assert.*;

public class ExerciseWorksTest extends AppTestCase {

	/** The signed-in user uploads n works to exercise 1, as the doodle editor does at its end. */
	static void uploadWorks(int n) throws Exception {
		// One PNG serves as both files of every upload, and each upload must report success before
		// the loop goes on.
		File png = ExerciseRulesTest.writePng(File.createTempFile("work", ".png"));
		for (int i = 0; i < n; i++) {
			assertTrue(((AppContext) RuntimeEnvironment.getApplication()).uploadActivityWork("1", png, png).isOk());
		}
	}

	static ExerciseWorkingWallActivity openWall(String code) {
		ExerciseDetailActivity detail = ExerciseDetailTest.openFromGrid(code, 0);
		detail.findViewById(R.id.ib_game_all).performClick();
		return open(ExerciseWorkingWallActivity.class, nextStarted("the works wall"));
	}

	static ExerciseWorkingInfoActivity openWork(ExerciseWorkingWallActivity wall, int position) {
		// The cell's view is built from the adapter directly rather than taken from laid-out
		// children, so positions the grid has not laid out can still be tapped.
		wall.gridView.getAdapter().getView(position, null, wall.gridView).findViewById(R.id.tuyadatu).performClick();
		ExerciseWorkingInfoActivity works = open(ExerciseWorkingInfoActivity.class, nextStarted("the works pager"));
		waitFor("the works", () -> works.workAdapter != null);
		return works;
	}

	/** The comment row showing this text on a page of the pager. */
	static View pageWith(ExerciseWorkingInfoActivity works, String comment) {
		// Only pages the pager holds as children are searched, so a comment on a page that is not
		// attached yields null, just as if it were absent.
		for (int p = 0; p < works.viewPager.getChildCount(); p++) {
			ViewGroup list = (ViewGroup) works.viewPager.getChildAt(p).findViewById(R.id.lv_exercise_working_pl);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (comment.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_pl_content)).getText().toString())) {
					return list.getChildAt(i);
				}
			}
		}
		return null;
	}

	@Test
	public void anotherUserPagesTheWallLikesCommentsAndReports() throws Exception {
		loginWithSina(newCode());
		String author = AppContext.userSession.getUid();
		uploadWorks(12);
		// Item 0 of wall page 1 is taken as the newest upload; eleven comments on it need more
		// than one comment page, which the later checks rely on.
		String newest = ((WallListItem) ((AppContext) RuntimeEnvironment.getApplication()).getActivityWorkList("1", "1").getList().get(0)).getWorkId();
		for (int i = 1; i <= 11; i++) {
			AppContext.reviewActivityWork(newest, "", "评论" + i);
		}
		ExerciseWorkingWallActivity wall = openWall(newCode());
		// A wall page holds 10 items, so the first page of the 12 uploads is full.
		waitFor("the first wall page", () -> wall.items.size() == 10);
		// Child 2 of the pull grid serves as its load-more footer.
		View more = ((ViewGroup) wall.pullGrid).getChildAt(2);
		// Clicks the footer until pageIndex reaches lastPage, waiting for each page before the
		// next click so two loads never overlap.
		while (wall.pageIndex < wall.lastPage) {
			int page = wall.pageIndex;
			more.performClick();
			waitFor("the next wall page", () -> wall.pageIndex == page + 1);
		}
		int all = wall.items.size();
		// One more click on the last page must leave the items unchanged; the footer label going
		// back to its idle text shows the click was handled.
		more.performClick();
		waitFor("the last page to stay", () -> "更多".equals(((TextView) more).getText().toString()));
		assertEquals(all, wall.items.size());
		// The total is bounded below by this test's 12 uploads and above by ten items for each
		// page.
		assertTrue(all >= 12 && all <= wall.lastPage * 10);

		ExerciseWorkingInfoActivity works = openWork(wall, 0);
		assertEquals(10, works.workAdapter.getCount());
		// A viewer who is not the author can report the work but not delete it.
		assertEquals(View.VISIBLE, works.reportButton.getVisibility());
		assertEquals(View.GONE, works.deleteButton.getVisibility());
		// Comment 1 is not on the first comment page, so the pull below must fetch it.
		assertNull(pageWith(works, "评论1"));
		ScrollView comments = (ScrollView) works.viewPager.getChildAt(0).findViewById(R.id.sv_work_info);
		comments.setScrollY(200);
		// Scrolling the page's scroll view and releasing it acts as a pull for the next comment
		// page.
		comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Thread.sleep(1500);
		comments.setScrollY(300); // a second pull before the first page is shown
		comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Thread.sleep(1500);
		waitFor("the next comment page", () -> pageWith(works, "评论1") != null);
		// Eleven comments after the double pull show the second page was added once, not twice.
		assertEquals(11, ((ExerciseWorkingBase) works.workList.get(0)).getReviewList().getEList().size());
		View first = works.viewPager.getChildAt(0);
		first.findViewById(R.id.iv_islike).performClick();
		// The first like succeeds and adds this user to the work's likes; the repeat below is
		// refused with a different toast.
		assertEquals("赞成功", latestToast("the like"));
		waitFor("the liker shown", () -> ((ExerciseWorkingBase) works.workList.get(0)).getLikeList().size() == 1);
		ShadowToast.reset();
		works.viewPager.getChildAt(0).findViewById(R.id.iv_islike).performClick();
		assertEquals("你已经赞过了", latestToast("the second like refused"));
		works.viewPager.getChildAt(0).findViewById(R.id.btn_likes).performClick();
		Activity likes = open(com.peltetec.ui.work.LikeListActivity.class, nextStarted("the like list"));
		ListView likers = find(likes.findViewById(R.id.pd_relation), ListView.class);
		// The expected text is this user's nick followed by one semicolon, so exactly one liker is
		// listed.
		waitFor("me among the likers", () -> ExercisePageTest.texts(likers, R.id.tv_nick).equals(AppContext.userSession.getNick() + ";"));

		works.messageInput.setText("画得真好");
		works.findViewById(R.id.btn_send).performClick();
		waitFor("the comment", () -> pageWith(works, "画得真好") != null);

		works.findViewById(R.id.ib_report).performClick();
		// The report targets the work's author, the uid saved before the wall was opened under
		// another user.
		assertEquals(author, nextStarted("the report screen").getStringExtra("TOUID"));

		// The page-change callbacks are called by hand to act as a drag past the last of the 10
		// loaded works, which loads the remaining 2.
		works.onPageSelected(9);
		works.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		works.onPageScrolled(9, 0.1f, 30);
		works.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
		waitFor("the later works", () -> works.workAdapter.getCount() == 12);
	}

	@Test
	public void theOwnerPagesToEarlierWorksRepliesDeletesAndShares() throws Exception {
		// The owner uploads 12 works, then a second user comments on the work at wall index 9
		// before the owner's wall is opened.
		String owner = newCode();
		loginWithSina(owner);
		uploadWorks(12);
		loginWithSina(newCode());
		String commenter = AppContext.userSession.getUid(), nick = AppContext.userSession.getNick();
		String wid = ((WallListItem) ((AppContext) RuntimeEnvironment.getApplication()).getActivityWorkList("1", "1").getList().get(9)).getWorkId();
		assertTrue(AppContext.reviewActivityWork(wid, "", "能教我吗").getRes().isOk());

		ExerciseWorkingWallActivity wall = openWall(owner);
		waitFor("the wall", () -> wall.items.size() == 10);
		ExerciseWorkingInfoActivity works = openWork(wall, 9);
		// Opened at index 9, the pager holds only 3 works, so paging back must load the earlier
		// ones.
		assertEquals(3, works.workList.size());
		assertEquals(View.VISIBLE, works.deleteButton.getVisibility());
		// A drag followed by repeated scroll callbacks at position 0 with no offset asks for
		// earlier works; after they load, the index moves to 9 so the same work stays shown.
		works.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		for (int i = 0; i < 4; i++) {
			works.onPageScrolled(0, 0f, 0);
		}
		waitFor("the earlier works", () -> works.workList.size() == 12);
		assertEquals(9, works.currentIndex);
		assertEquals(9, works.viewPager.getCurrentItem());

		// The commenter's avatar opens that user's profile by uid.
		pageWith(works, "能教我吗").findViewById(R.id.iv_pl_avatar).performClick();
		assertEquals(commenter, nextStarted("the commenter's profile").getStringExtra("TOUID"));
		pageWith(works, "能教我吗").findViewById(R.id.ib_pl_reply).performClick();
		// Tapping reply turns the input hint into a reply prompt naming the commenter.
		waitFor("the reply hint", () -> ("回复 " + nick + "：").equals(String.valueOf(works.messageInput.getHint())));
		works.messageInput.setText("可以呀");
		works.findViewById(R.id.btn_send).performClick();
		waitFor("the reply on that work", () -> pageWith(works, "可以呀") != null);
		// The reply lands on the same work, now at index 9 of the expanded list, which holds the
		// comment plus the reply.
		assertEquals(wid, ((ExerciseWorkingBase) works.workList.get(9)).getWorkInfo().getWorkId());
		assertEquals(2, ((ExerciseWorkingBase) works.workList.get(9)).getReviewList().getEList().size());

		pageWith(works, "能教我吗").findViewById(R.id.ib_pl_del).performClick();
		ShadowToast.reset();
		// The toast is reset between the delete tap and the confirmation, so the toast read is the
		// one the confirmation caused.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("删除成功", latestToast("the comment deleted"));
		waitFor("the comment gone", () -> pageWith(works, "能教我吗") == null);

		works.findViewById(R.id.ib_share).performClick();
		Intent share = nextStarted("the share dialog");
		// A work is shared with TYPE WORD and a non-empty CONTENT.
		assertEquals("WORD", share.getStringExtra("TYPE"));
		assertTrue(share.getStringExtra("CONTENT").length() > 0);

		works.findViewById(R.id.ib_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the work deleted", () -> works.workList.size() == 11 && works.workAdapter.getCount() == 11);
		// The backend now lists 11 joined works for exercise 1, one fewer than were uploaded.
		assertEquals(11, AppContext.getJoinedWorks("1").getWorkList().size());
	}
}
