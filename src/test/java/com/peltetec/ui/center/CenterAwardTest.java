/*
 * Walks through the awards page of a seeded user: paging through 12 awards at 10 per page,
 * refreshing back to the first page, switching the three filters, and claiming one award.
 * AwardFragment's fields are read directly and polled with waitFor, because loads finish on the
 * main looper.
 */
package com.peltetec.ui.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peltetec.model.AwardItem;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.widget.waterwallflow.PullDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CenterAwardTest extends CenterTestCase {

	/** The start user 小星星 signs in with this code and holds 12 awards of the ended story activity. */
	private static final String AWARDED = "seedstar";

	@Test
	public void awardsPageFilterAndAClaimedAwardShowsReceived() {
		SlidingActivity main = main(loginWithSina(AWARDED));
		AwardFragment page = page(main, R.id.awardinfo, "AwardInfoFragment");
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.pdv_award);
		ListView list = ((PullDownView) pull).getListView();
		// The first page holds 10 of the 12 awards and the next load adds 2. A load past the last
		// page still raises page to 3 but adds nothing.
		waitFor("my awards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		loadMore(pull);
		waitFor("the last page", () -> page.page == 2);
		assertEquals(12, list.getAdapter().getCount());
		loadMore(pull);
		waitFor("the page after the last", () -> page.page == 3);
		assertEquals(12, list.getAdapter().getCount());
		// Pulling down resets to page 1, so only the first 10 remain.
		pullDown(pull);
		waitFor("the first page again", () -> page.page == 1 && list.getAdapter().getCount() == 10);

		main.findViewById(R.id.ib_set).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_filter).getVisibility());
		main.findViewById(R.id.iv_gone).performClick();
		// iv_gone filters on received awards (filterType "1", status "1"), iv_none on those still
		// to receive ("2", status "0"), and iv_all shows everything ("0").
		waitFor("the received awards", () -> "1".equals(page.filterType) && list.getAdapter().getCount() == count(page, "1"));
		int received = list.getAdapter().getCount();
		main.findViewById(R.id.iv_none).performClick();
		waitFor("the awards to receive", () -> "2".equals(page.filterType) && count(page, "0") == page.items.size());
		assertTrue(page.items.size() > 0);
		main.findViewById(R.id.iv_all).performClick();
		waitFor("all awards", () -> "0".equals(page.filterType) && list.getAdapter().getCount() == 10 && count(page, "0") > 0);

		// Searches upward from the last row for an unclaimed award; the all-awards wait above
		// makes sure at least one exists.
		int at = page.items.size() - 1;
		while (!"0".equals(((AwardItem) page.items.get(at)).getStatus())) {
			at--;
		}
		// Only an unclaimed row has a click listener on its receive icon. After the claim its
		// status becomes "1" and the listener is gone.
		View status = row(list, at).findViewById(R.id.iv_status_receive);
		assertTrue(status.hasOnClickListeners());
		// Clears the toast history so the latest toast is the claim's.
		ShadowToast.reset();
		status.performClick();
		assertEquals(main.getString(R.string.award_ok_prompt), latestToast("the claim"));
		int row = at;
		waitFor("the award received", () -> "1".equals(((AwardItem) page.items.get(row)).getStatus()));
		assertFalse(row(list, row).findViewById(R.id.iv_status_receive).hasOnClickListeners());

		main.findViewById(R.id.iv_gone).performClick();
		// The received filter now shows one more award than before the claim, so the change
		// survives a reload.
		waitFor("one more received award", () -> "1".equals(page.filterType) && count(page, "1") == received + 1);
	}

	/**
	 * Counts the loaded items whose status equals the given string.
	 */
	private static int count(AwardFragment page, String status) {
		int n = 0;
		for (Object item : page.items) {
			n += status.equals(((AwardItem) item).getStatus()) ? 1 : 0;
		}
		return n;
	}
}
