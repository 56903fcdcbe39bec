/*
 * Drives the find page through an empty keyword, an exact nickname, and a broad keyword paged to
 * its end, then opens both SNS search screens. The users are made by repeated logins before the
 * main screen opens. The first user's nick is kept as the friend to find and the last user's as
 * the user's own nick. Paging is read from the fragment's currentPage and lastPage, and rows are
 * drawn through the adapter with row().
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.find.FindSNSInfoActivity;
import com.peltetec.widget.waterwallflow.PullDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CenterFindTest extends CenterTestCase {

	@Test
	public void findSearchesUsersByNickPageByPageAndOpensTheSnsSearch() throws Exception {
		// The first user made is the one searched for later, in the nickname search and in the SNS
		// friend list.
		loginWithSina(newCode());
		String friendNick = AppContext.userSession.getNick();
		// Ten more users help the broad search below return a full first page of 10 and more rows
		// after one loadMore.
		for (int i = 0; i < 10; i++) {
			loginWithSina(newCode());
		}
		SlidingActivity main = main(loginWithSina(newCode()));
		String ownNick = AppContext.userSession.getNick();
		FindFragment page = page(main, R.id.findinfo, "FindInfoFragment");
		EditText input = (EditText) main.findViewById(R.id.et_context);
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.pdv_find);
		ListView list = ((PullDownView) pull).getListView();

		// Two spaces must count as empty: the page answers with the msg_find toast.
		input.setText("  ");
		main.findViewById(R.id.btn_find).performClick();
		assertEquals(main.getString(R.string.msg_find), latestToast("the empty keyword"));

		input.setText(friendNick);
		main.findViewById(R.id.btn_find).performClick();
		// An exact nickname is expected to give exactly one row, showing that nick.
		waitFor("my friend", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(friendNick, ((TextView) row(list, 0).findViewById(R.id.tv_nick)).getText().toString());

		input.setText("微博用户");
		main.findViewById(R.id.btn_find).performClick();
		waitFor("the first page", () -> list.getAdapter().getCount() == 10);
		loadMore(pull);
		waitFor("the second page", () -> page.currentPage == 2 && list.getAdapter().getCount() > 10);
		// The loop loads one page per pass until currentPage reaches lastPage. It copies
		// currentPage into at because the lambda needs an effectively final value, and it waits
		// for exactly one step forward each time.
		while (page.currentPage != page.lastPage) {
			int at = page.currentPage;
			loadMore(pull);
			waitFor("the next page", () -> page.currentPage == at + 1);
		}
		// There is one extra tap past the last page before the pull-down, and the wait only passes
		// once paging is back at page 1 with 10 rows.
		loadMore(pull);
		pullDown(pull);
		waitFor("the refreshed first page", () -> page.currentPage == 1 && list.getAdapter().getCount() == 10);

		main.findViewById(R.id.ll_find_sina).performClick();
		Intent sina = nextStarted("the Sina search");
		// TYPE 1 is what the first SNS entry passes to FindSNSInfoActivity.
		assertEquals(1, sina.getIntExtra("TYPE", 0));
		FindSNSInfoActivity sinaFind = open(FindSNSInfoActivity.class, sina);
		ListView friends = ((PullDownView) sinaFind.findViewById(R.id.pdv_find)).getListView();
		waitFor("the Sina friends", () -> friends.getAdapter() != null);
		// Reads every row's nick so the list can be checked for the friend and checked not to
		// contain the user's own nick.
		List<String> nicks = new ArrayList<>();
		for (int i = 0; i < friends.getAdapter().getCount(); i++) {
			nicks.add(((TextView) row(friends, i).findViewById(R.id.tv_nick)).getText().toString());
		}
		assertTrue(nicks.contains(friendNick));
		assertFalse(nicks.contains(ownNick));
		// With friends listed, the empty-list prompt image stays GONE.
		assertEquals(View.GONE, sinaFind.findViewById(R.id.iv_dynamic_prompt).getVisibility());
		main.findViewById(R.id.ll_find_qq).performClick();
		FindSNSInfoActivity qqFind = open(FindSNSInfoActivity.class, nextStarted("the QQ search"));
		// The second SNS entry opens the same activity, which is expected to show the
		// find_sns_qq_none title.
		assertEquals(main.getString(R.string.find_sns_qq_none), ((TextView) qqFind.findViewById(R.id.title)).getText().toString());
	}
}
