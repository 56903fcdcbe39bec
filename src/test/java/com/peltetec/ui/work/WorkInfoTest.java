/*
 * Robolectric tests of the works viewer, a pager of one user's works with a comment list and like,
 * share, report and delete controls. The helpers wait for the loading layout to go, take the
 * pager's first child as the page read by the tests, and send a comment and wait for the list to
 * grow by one, counted from the current work's review list before sending. The first test has A
 * publish a work and B like, comment, share and report it, adds four likes, then lets A see the
 * likes, reply, delete the comment and delete the work. The second checks that works and comments
 * load in pages.
 */
package com.peltetec.ui.work;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.peltetec.AppContext;
import com.peltetec.model.WorkBase;
import com.peltetec.ui.R;
import com.peltetec.ui.ShareDialog;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.person.PersonTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's works: like, comment, share and report another's; reply to and delete comments, delete the work on one's own. */
public class WorkInfoTest extends PersonTestCase {

	static WorkInfoActivity loaded(WorkInfoActivity works) {
		waitFor("the works", () -> works.loadingLayout.getVisibility() == View.GONE);
		return works;
	}

	static View page(WorkInfoActivity works) {
		return works.pager.getChildAt(0);
	}

	static ViewGroup comments(WorkInfoActivity works) {
		return page(works).findViewById(R.id.lv_work_pl);
	}

	static String comment(WorkInfoActivity works, int i, int id) {
		return text(comments(works).getChildAt(i), id);
	}

	static void send(WorkInfoActivity works, String text) {
		// The count is taken before sending, so the wait needs exactly one new row. For example, 0
		// reviews before means 1 visible row after.
		int before = ((WorkBase) works.workItems.get(works.currentIndex)).getReviewList().getList().size();
		works.inputEdit.setText(text);
		works.sendButton.performClick();
		waitFor("the comment", () -> comments(works).getVisibility() == View.VISIBLE && comments(works).getChildCount() == before + 1);
	}

	@Test
	public void likeCommentShareReportThenReplyAndDeleteOnMyOwn() throws Exception {
		String codeA = newCode();
		SlidingActivity mainA = mainScreen(codeA);
		// Read while A is the user logged in, before B's login.
		String uidA = uid();
		publishWork(mainA);

		SlidingActivity mainB = mainScreen(newCode());
		String nickB = AppContext.userSession.getNick();
		PersonInfoActivity profile = profileFromWall(mainB);
		WorkInfoActivity theirs = loaded(tapOpen(profile.findViewById(R.id.btn_works), WorkInfoActivity.class));
		// On another user's work, report shows and delete is hidden; A's own view below shows
		// delete.
		assertEquals(View.VISIBLE, theirs.reportButton.getVisibility());
		assertEquals(View.GONE, theirs.deleteButton.getVisibility());

		assertEquals(theirs.getString(R.string.msg_like_success), toastOf(page(theirs).findViewById(R.id.iv_islike)));
		// A second tap on like from the same user is refused.
		assertEquals("你已经赞过了", toastOf(page(theirs).findViewById(R.id.iv_islike)));
		send(theirs, "画得真好");
		assertEquals("画得真好", comment(theirs, 0, R.id.tv_pl_content));

		Intent share = tap(theirs.shareButton);
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals("0", share.getStringExtra("ISDOODLE"));
		assertFalse(share.getStringExtra("CONTENT").isEmpty());

		WorkReportActivity report = tapOpen(theirs.reportButton, WorkReportActivity.class);
		assertEquals("1", report.getIntent().getStringExtra("TYPE"));
		assertEquals(uidA, report.getIntent().getStringExtra("TOUID"));
		ShadowToast.reset();
		// An empty reason shows no toast and keeps the report screen open.
		report.findViewById(R.id.ib_ok).performClick();
		idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		((EditText) report.findViewById(R.id.editText1)).setText("不文明的内容");
		report.findViewById(R.id.ib_ok).performClick();
		assertEquals(report.getString(R.string.report_ok), latestToast("the report"));
		waitFor("the report screen to close", report::isFinishing);

		// four more like it (what the like icon sends), so the like list's button shows
		String wid = ((WorkBase) theirs.workItems.get(0)).getWorkInfo().getWid();
		for (int i = 0; i < 4; i++) {
			loginWithSina(newCode());
			// Each pass logs in another Sina user before liking, because the same user's second
			// like is refused.
			assertTrue(((AppContext) theirs.getApplication()).likeWork(wid).isOk());
		}

		// A: the like list, a reply, the comment deleted, the work deleted
		WorkInfoActivity mine = loaded(fromMyPage(mainScreen(codeA), R.id.btn_works, WorkInfoActivity.class));
		assertEquals(View.VISIBLE, mine.deleteButton.getVisibility());
		// Five likes: B's plus the four from the loop.
		assertEquals(5, count(page(mine).findViewById(R.id.gv_worklikes)));
		assertEquals(View.VISIBLE, page(mine).findViewById(R.id.btn_likes).getVisibility());
		LikeListActivity likes = tapOpen(page(mine).findViewById(R.id.btn_likes), LikeListActivity.class);
		waitFor("the likes", () -> likes.adapter != null);
		assertEquals(5, count(likes.listView));
		// Row 4, the last, is B's, the earliest like, so the list shows the newest likes first.
		assertEquals(nickB, text(row(likes.listView, 4), R.id.tv_nick));
		assertEquals(nickB, comment(mine, 0, R.id.tv_pl_nick));
		comments(mine).getChildAt(0).findViewById(R.id.ib_pl_reply).performClick();
		// Reply sets the input hint to address B. Sending restores the plain hint and empties the
		// static WorkInfoActivity.sourceId.
		waitFor("the reply hint", () -> mine.getString(R.string.review_nick, nickB).equals(mine.inputEdit.getHint().toString()));
		send(mine, "谢谢");
		assertEquals(mine.getString(R.string.review_msg), mine.inputEdit.getHint().toString());
		assertEquals("", WorkInfoActivity.sourceId);

		// Child 1 is B's comment here, since the reply sits above it, as the remaining child 0
		// shows after the delete.
		comments(mine).getChildAt(1).findViewById(R.id.ib_pl_del).performClick();
		assertEquals(mine.getString(R.string.msg_delete_success), toastOf(dialogOk()));
		waitFor("one comment left", () -> comments(mine).getChildCount() == 1);
		assertEquals("谢谢", comment(mine, 0, R.id.tv_pl_content));

		mine.deleteButton.performClick();
		assertEquals(mine.getString(R.string.msg_delete_success), toastOf(dialogOk()));
		// The prompt layout becoming visible marks that no works are left.
		waitFor("no works left", () -> mine.promptLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void worksPageAtBothEdgesAndCommentsPageOnce() throws Exception {
		SlidingActivity main = mainScreen(newCode());
		for (int i = 0; i < 12; i++) {
			publishWork(main);
		}
		WorkInfoActivity mine = loaded(fromMyPage(main, R.id.btn_works, WorkInfoActivity.class));
		// Only 10 of the 12 works load at first.
		assertEquals(10, mine.workItems.size());
		mine.pager.setCurrentItem(7);
		// A drag at item 7 brings in the remaining two.
		drag(mine, 7, 10, 20);
		waitFor("the later works", () -> mine.workItems.size() == 12);

		// the work shows five comments; a second pull before page 2 is shown brings that page once
		String wid = ((WorkBase) mine.workItems.get(0)).getWorkInfo().getWid();
		for (int i = 1; i <= 11; i++) {
			// Eleven comments are added directly through the app object, without the UI.
			mine.app.reviewWorking(wid, uid(), "", "", "评论" + i);
		}
		WorkInfoActivity commented = loaded(fromMyPage(main, R.id.btn_works, WorkInfoActivity.class));
		ScrollView scroll = page(commented).findViewById(R.id.sv_work_info);
		// Two pulls at scroll positions 200 and 300, each an ACTION_UP then a 1.5 s pause. The
		// review list must end at six, one page more, not two.
		for (int y = 200; y <= 300; y += 100) {
			scroll.setScrollY(y);
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			Thread.sleep(1500);
		}
		waitFor("the next comment page", () -> comments(commented).getChildCount() >= 6);
		assertEquals(6, ((WorkBase) commented.workItems.get(0)).getReviewList().getList().size());

		// the wall's tenth newest opens at that work; earlier ones come in at the left edge
		GridView wall = find(menu(main, R.id.wallinfo, "CenterFragment"), GridView.class);
		waitFor("the wall", () -> wall.getAdapter() != null && count(wall) >= 10);
		WorkInfoActivity works = loaded(tapOpen(row(wall, 9).findViewById(R.id.tuyadatu), WorkInfoActivity.class));
		// Twelve works, opened at the tenth newest: that one and the two older ones make 3.
		assertEquals(3, works.workItems.size());
		WorkBase shown = (WorkBase) works.workItems.get(0);
		drag(works, 0, 0, 0, 0, 0);
		waitFor("the earlier works", () -> works.workItems.size() == 12);
		// The 9 earlier works arrive in front, so the current item moves from 0 to 9 and the same
		// work stays shown.
		assertEquals(9, works.pager.getCurrentItem());
		assertEquals(shown, works.workItems.get(works.currentIndex));
	}
}
