/*
 * Browses the prop store as a user reaches it and supplies the navigation helpers that
 * PropPaidTest imports. openStore logs in a new user, opens the main screen through a controller,
 * and clicks the store entry. row waits until the list shows exactly the expected number of rows
 * before it returns a laid-out child. The tests filter by type, open a prop, try to buy it with
 * AliPay's default answer, check that my props is empty, and check that load-more after the last
 * page adds nothing.
 */
package com.peltetec.ui.prop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.widget.waterwallflow.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PropStoreTest extends AppTestCase {

	/** The store as a user reaches it: logged in, main screen, the left menu's store icon. */
	static ActivityController<SlidingActivity> openStore() {
		// The controller is returned and not only the activity, so that a test can deliver a new
		// intent to the same screen with newIntent.
		ActivityController<SlidingActivity> main = Robolectric.buildActivity(SlidingActivity.class, loginWithSina(newCode())).setup();
		main.get().findViewById(R.id.propsstoreinfo).performClick();
		waitFor("the store", () -> main.get().findViewById(R.id.pdv_propsstore) != null);
		return main;
	}

	static ListView list(View root, int pullDownViewId) {
		return ((PullDownView) root.findViewById(pullDownViewId)).getListView();
	}

	/** Row i of a list once the list shows count rows. */
	static View row(ListView list, int count, int i) {
		// Both the adapter count and the laid-out child count must match, because getChildAt reads
		// laid-out rows. For example, row(props, 3, 1) waits for three of each.
		waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
		return list.getChildAt(i);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static PropDetailActivity openProp(SlidingActivity main, int count, int i, String name) {
		ListView props = list(main.getWindow().getDecorView(), R.id.pdv_propsstore);
		View row = row(props, count, i);
		assertEquals(name, text(row, R.id.tv_nick));
		// The click target is the row's rl_props_item, which starts the detail screen.
		row.findViewById(R.id.rl_props_item).performClick();
		PropDetailActivity detail = open(PropDetailActivity.class, nextStarted("the prop's detail"));
		// The detail fills in asynchronously, so the test waits until it shows the name before
		// returning.
		waitFor("the prop's name", () -> name.equals(text(detail.getWindow().getDecorView(), R.id.tv_name)));
		return detail;
	}

	@Test
	public void browseByTypeOpenAPropAndTryToBuyIt() {
		ActivityController<SlidingActivity> main = openStore();
		SlidingActivity sliding = main.get();
		row(list(sliding.getWindow().getDecorView(), R.id.pdv_propsstore), 3, 0);
		ViewPager banners = (ViewPager) sliding.findViewById(R.id.vp_props);
		// The store's banner pager holds two pages.
		waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);

		sliding.findViewById(R.id.ib_type).performClick();
		PropTypeActivity types = open(PropTypeActivity.class, nextStarted("the prop types"));
		// Two prop types are listed, and the second one is tapped.
		View festive = row(list(types.getWindow().getDecorView(), R.id.pdv_proptype), 2, 1);
		assertEquals("节日装扮", text(festive, R.id.tv_name));
		festive.performClick();
		Intent byType = nextStarted("the store for the type");
		// The type screen finishes after it starts the filtered store.
		assertTrue(types.isFinishing());
		// The intent is delivered to the running SlidingActivity, which then lists the chosen
		// type's single prop.
		main.newIntent(byType);

		PropDetailActivity detail = openProp(sliding, 1, 0, "冰雪世界");
		assertEquals("价格：1.00元", text(detail.getWindow().getDecorView(), R.id.tv_price));
		TextView buy = (TextView) detail.findViewById(R.id.btn_buy);
		assertEquals("购买", buy.getText().toString());
		ShadowToast.reset();
		buy.performClick();
		// With AliPay's default answer the purchase does not complete, which is why my props then
		// shows the empty prompt.
		assertEquals("支付未完成", latestToast("the payment's result"));

		sliding.findViewById(R.id.ib_my_prop).performClick();
		MyPropInfoActivity mine = open(MyPropInfoActivity.class, nextStarted("my props"));
		waitFor("the empty prompt", () -> mine.findViewById(R.id.tv_dynamic_prompt).getVisibility() == View.VISIBLE);
		assertEquals("暂无内容", text(mine.getWindow().getDecorView(), R.id.tv_dynamic_prompt));
	}

	@Test
	public void loadMoreAfterTheLastPageAddsNothing() {
		SlidingActivity main = openStore().get();
		ListView props = list(main.getWindow().getDecorView(), R.id.pdv_propsstore);
		row(props, 3, 0);
		PullDownView pull = (PullDownView) main.findViewById(R.id.pdv_propsstore);
		// The PullDownView's last child is the load-more footer, and it is visible while the three
		// rows show.
		TextView more = (TextView) pull.getChildAt(pull.getChildCount() - 1);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The footer's text returns to 更多 when the load ends, which is the point at which the
		// count can be read.
		waitFor("the next page", () -> "更多".equals(more.getText().toString()));
		assertEquals(3, props.getAdapter().getCount());
		// After the extra load the third row still holds the same prop, so nothing was added or
		// duplicated.
		assertEquals("金色奖杯", text(row(props, 3, 2), R.id.tv_nick));
	}
}
