/*
 * Serves a fixed list of prebuilt Views as ViewPager pages, with each list entry serving as both
 * the page view and its key object.
 */
package com.peltetec.doodle.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	private List	items	= null;

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE, so notifyDataSetChanged removes every page and adds it again.
		return -2;
	}
}
