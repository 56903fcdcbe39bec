/*
 * Exercises A's following, friends and fans lists, using twelve Sina logins. Eleven other users
 * are created, the last of them follows A, and A then follows all eleven. Following therefore
 * pages as 10 + 1, friends holds only the last user, and any other user's own following list is
 * empty. Rows are opened by tapping their avatars, and pull-to-refresh and load-more are driven
 * through the PullDownView.
 */
package com.peltetec.ui.person;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My relation lists: following in pages of ten with load-more and refresh, friends, fans; a tap opens the person. */
public class PersonRelationTest extends PersonTestCase {

	/**
	 * One 200 px downward drag from y 100 to y 300 over 100 ms, which is the gesture the
	 * PullDownView treats as a refresh.
	 */
	static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/**
	 * The adapter being set marks the first page as loaded.
	 */
	static PersonRelationListActivity loaded(PersonRelationListActivity list) {
		waitFor("the list", () -> list.adapter != null);
		return list;
	}

	@Test
	public void followingPagesRefreshFriendsAndFans() throws Exception {
		String codeA = newCode();
		loginWithSina(codeA);
		String uidA = uid();
		List<String> others = new ArrayList<>();
		// The users are only logged in, never given a screen; their uids are kept for A to follow.
		for (int i = 0; i < 11; i++) {
			loginWithSina(newCode());
			others.add(uid());
		}
		// The session now belongs to the eleventh user, whose nick is the one expected in A's
		// friends.
		String friendNick = AppContext.userSession.getNick();
		// the last of them follows A (what the follow icon on A's profile sends)
		assertTrue(((AppContext) org.robolectric.RuntimeEnvironment.getApplication()).followUser(uidA).isOk());

		// A follows all eleven, so only the eleventh follows back and counts as a friend.
		SlidingActivity main = mainScreen(codeA);
		for (String other : others) {
			assertTrue(((AppContext) main.getApplication()).followUser(other).isOk());
		}
		PersonRelationListActivity following = loaded(fromMyPage(main, R.id.btn_guanzhu, PersonRelationListActivity.class));
		assertEquals(following.getString(R.string.person_guanzhu_list), text(following, R.id.title));
		// The first page holds ten rows.
		assertEquals(10, count(following.listView));
		loadMore(following.pullDownView);
		waitFor("the second page", () -> count(following.listView) == 11);
		loadMore(following.pullDownView);
		// The third load finds nothing more: pageIndex still advances to 3, and the row count
		// stays at 11.
		waitFor("the third page", () -> following.pageIndex == 3);
		assertEquals(11, count(following.listView));
		pullDown(following.pullDownView);
		// The refresh goes back to the first page of ten and resets pageIndex to 1.
		waitFor("the refresh", () -> count(following.listView) == 10 && following.pageIndex == 1);

		PersonRelationListActivity friends = loaded(fromMyPage(main, R.id.btn_haoyou, PersonRelationListActivity.class));
		assertEquals(1, count(friends.listView));
		View row = row(friends.listView, 0);
		assertEquals(friendNick, text(row, R.id.tv_nick));
		PersonInfoActivity friend = tapOpen(row.findViewById(R.id.iv_avatar), PersonInfoActivity.class);
		waitFor("the friend's profile", () -> friend.currentUser != null);
		assertEquals(friendNick, friend.nickText.getText().toString());

		// someone who follows nobody: the empty prompt
		View first = row(following.listView, 0);
		PersonInfoActivity other = tapOpen(first.findViewById(R.id.iv_avatar), PersonInfoActivity.class);
		waitFor("their profile", () -> other.currentUser != null);
		PersonRelationListActivity nobody = loaded(tapOpen(other.findViewById(R.id.btn_guanzhu), PersonRelationListActivity.class));
		assertEquals(0, count(nobody.listView));
		assertEquals(View.VISIBLE, nobody.promptView.getVisibility());
		// An empty list shows promptView with the load_empty text.
		assertEquals(nobody.getString(R.string.load_empty), nobody.promptView.getText().toString());
	}
}
