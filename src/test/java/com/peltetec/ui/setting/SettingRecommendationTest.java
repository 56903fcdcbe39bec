/*
 * Robolectric test of the recommendation screen. texts walks a view tree depth-first, parent
 * before children, and collects the text of every TextView. The test expects exactly a title and
 * an empty-state line, then checks that back finishes only that screen.
 */
package com.peltetec.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingRecommendationTest extends AppTestCase {

	static void texts(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		// The instanceof test in the loop condition ends recursion at leaves: a plain TextView
		// adds its text and has no children to visit.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void recommendationShowsItsPageAndBackCloses() {
		SlidingActivity main = SettingPageTest.openSettings();
		main.findViewById(R.id.set_tuijian).performClick();
		SetRecommendationActivity page = open(SetRecommendationActivity.class, nextStarted("the recommendation screen"));
		List<String> shown = new ArrayList<>();
		texts(page.findViewById(android.R.id.content), shown);
		// The list's toString gives its order too, so any extra or reordered text fails.
		assertEquals("[精品推荐, 暂无内容]", shown.toString());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
		assertFalse(main.isFinishing());
	}
}
