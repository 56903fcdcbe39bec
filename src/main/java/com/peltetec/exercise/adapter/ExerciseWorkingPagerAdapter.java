/*
 * Pager adapter that shows one ExerciseWorkingItemView per entry of a LinkedList. Destroyed page
 * views are kept and reused last in, first out. Because getItemPosition reports every page as
 * changed, notifyDataSetChanged rebuilds all pages through destroyItem and instantiateItem.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltetec.widget.view.ExerciseWorkingItemView;

import java.util.LinkedList;

public final class ExerciseWorkingPagerAdapter extends PagerAdapter {

	/**
	 * The items list is handed to each page's bind together with the index, so the page view reads
	 * its own entry.
	 */
	public ExerciseWorkingPagerAdapter(Context context, LinkedList items) {
		this.context = null;
		this.items = null;
		this.recycledViews = null;
		this.context = context; 
		this.items = items;
		recycledViews = new LinkedList();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View newView = null;
		// Reuse is tried first, and a new item view is made only when the pool is empty.
		if (recycledViews.size() > 0)
			newView = (View) recycledViews.removeFirst();
		if (newView == null)
			newView = new ExerciseWorkingItemView(context);
		((ExerciseWorkingItemView) newView).bind(items, position);
		((ViewPager) container).addView(newView);  
		return newView;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) { 
		if (object != null) {
			View oldView = (View) object;
			((ViewPager) container).removeView(oldView);
			// Views go back to the pool instead of being dropped, so paging back and forth creates
			// no new views once the pool holds enough.
			recycledViews.addFirst(oldView);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// POSITION_NONE, so every page is recreated when the data changes
	@Override
	public final int getItemPosition(Object object) {
		return -2;
	}

	private Context context;
	private LinkedList items;
	private LinkedList recycledViews;
}
