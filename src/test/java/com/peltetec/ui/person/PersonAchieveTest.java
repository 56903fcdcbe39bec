/*
 * Runs one test on the achievements screen, opened from my page after a work is published. The
 * first of four entries is finished and shareable and the second shows progress 1/10 on a disabled
 * button. The filter narrows the list to three open entries and one finished entry, and a further
 * page keeps the list as it is.
 */
package com.peltetec.ui.person;

import android.view.View;
import android.widget.Button;

import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My achievements: the list, its filter and pages, and sharing a finished one to the bound Sina account. */
public class PersonAchieveTest extends PersonTestCase {

	@Test
	public void achievementsFilterPagesAndShareAFinishedOne() throws Exception {
		SlidingActivity main = mainScreen(newCode());
		// The published work is expected to finish the first achievement, whose button is then
		// enabled.
		publishWork(main);
		PersonAchieveActivity achieve = fromMyPage(main, R.id.btn_chengjiu, PersonAchieveActivity.class);
		waitFor("the achievements", () -> achieve.achievementAdapter != null);
		assertEquals(4, count(achieve.listView));
		View first = row(achieve.listView, 0);
		assertEquals("初次涂鸦", text(first, R.id.tv_nick));
		assertTrue(first.findViewById(R.id.btn_des).isEnabled());
		Button open = row(achieve.listView, 1).findViewById(R.id.btn_des);
		assertFalse(open.isEnabled());
		// An open achievement shows its progress as done/total on a disabled button.
		assertEquals("1/10", open.getText().toString());

		// the filter: those still open, then the finished ones
		achieve.findViewById(R.id.btn_filter).performClick();
		assertEquals(View.VISIBLE, achieve.findViewById(R.id.fl_filter).getVisibility());
		achieve.findViewById(R.id.iv_none).performClick();
		waitFor("the open ones", () -> count(achieve.listView) == 3);
		achieve.findViewById(R.id.iv_gone).performClick();
		waitFor("the finished ones", () -> count(achieve.listView) == 1);

		// a further page: there is none, the list stays
		loadMore(achieve.pullDownView);
		// The page counter advances to 2 even though no rows come back.
		waitFor("the next page", () -> achieve.currentPage == 2);
		assertEquals(1, count(achieve.listView));

		ShadowLog.clear();
		row(achieve.listView, 0).findViewById(R.id.btn_des).performClick();
		assertEquals(achieve.getString(R.string.msg_upload_success), latestToast("the share"));
		// The share is checked through the first WeiboRequest log line, which must start with a
		// post.
		assertTrue(ShadowLog.getLogsForTag("WeiboRequest").get(0).msg.startsWith("post: "));
	}
}
