/*
 * Tests the exercise page fragment in SlidingActivity and provides texts, which other exercise
 * tests use to compare list contents as one string. The test checks the top pager and the grid,
 * then the ended and ongoing filters. Last it picks a category, which returns to the page through
 * a new intent and narrows the grid to that category.
 */
package com.peltetec.ui.exercise;

import android.content.*;
import android.view.*;
import android.widget.*;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.center.ExerciseFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.*;

public class ExercisePageTest extends AppTestCase {

	/** The texts of that view in each row the list's adapter gives, each followed by ";". */
	static String texts(AbsListView list, int id) {
		// getView is called with no recycled view, so each row is built fresh, and a list without
		// an adapter yields an empty string. For three rows named A, B and C the result is
		// "A;B;C;".
		StringBuilder s = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append(';');
		}
		return s.toString();
	}


	@Test
	public void exercisePageShowsTopPagerGridFilterAndCategories() {
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class, loginWithSina(newCode())).setup();
		SlidingActivity sliding = c.get();
		waitFor("the exercise page", () -> sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment") != null);
		View page = sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment").getView();
		GridView grid = find(page.findViewById(R.id.pull_refresh_grid_exer), GridView.class);
		android.support.v4.view.ViewPager top = (android.support.v4.view.ViewPager) page.findViewById(R.id.vp_exer);
		// Three exercises in the grid and two pages on top show the page's data has loaded.
		waitFor("the grid and the top pager", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3
				&& top.getAdapter() != null && top.getAdapter().getCount() == 2);
		assertEquals("热门练习", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("画出我的家;动物狂欢节;睡前故事会;", texts(grid, R.id.tv_name));

		page.findViewById(R.id.ib_filter).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.fl_filter).getVisibility());
		page.findViewById(R.id.iv_gone).performClick();
		// Of the three exercises, one has ended and two are ongoing.
		waitFor("the ended exercises", () -> texts(grid, R.id.tv_name).equals("睡前故事会;"));
		page.findViewById(R.id.iv_none).performClick();
		waitFor("the ongoing exercises", () -> texts(grid, R.id.tv_name).equals("画出我的家;动物狂欢节;"));

		page.findViewById(R.id.ib_type).performClick();
		ExerciseTypeActivity types = open(ExerciseTypeActivity.class, nextStarted("the categories"));
		ListView list = find(types.findViewById(R.id.pdv_exertype), ListView.class);
		waitFor("the categories", () -> texts(list, R.id.tv_name).equals("亲子涂鸦;故事收听;创意比赛;"));
		// Choosing the third category starts SlidingActivity again, naming ExerciseFragment; the
		// controller delivers it as a new intent.
		list.getAdapter().getView(2, null, list).findViewById(R.id.ll_redirect).performClick();
		Intent back = nextStarted("the exercise page for the category");
		assertEquals("ExerciseFragment", back.getStringExtra("FRAGMENT_TYP"));
		c.newIntent(back);
		View filtered = sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment").getView();
		// grid still refers to the view found before the new intent, so the fragment is expected
		// to refill that same grid. The title changes to the category's name.
		waitFor("the category's exercises", () -> texts(grid, R.id.tv_name).equals("动物狂欢节;"));
		assertEquals("创意比赛", ((TextView) filtered.findViewById(R.id.title)).getText().toString());
	}
}
