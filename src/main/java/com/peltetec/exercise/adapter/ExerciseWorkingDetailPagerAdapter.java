/*
 * Pager adapter that shows one ExerciseWorkingDetailItemView per entry in items. Pages removed by
 * the ViewPager are pushed onto a LinkedList, and instantiateItem pops from the same end, so the
 * most recently destroyed view is reused first. getItemPosition is not overridden, so
 * PagerAdapter's default keeps existing pages when the data changes.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltetec.widget.view.ExerciseWorkingDetailItemView;

import java.util.LinkedList;
import java.util.List;

public final class ExerciseWorkingDetailPagerAdapter extends PagerAdapter {

	public ExerciseWorkingDetailPagerAdapter(Context context, List items) {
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
		// A recycled view is rebound with bind, so it must not keep state from its previous
		// position.
		if(recycledViews.size() > 0) 
			newView = (View)recycledViews.removeFirst();
		if(newView == null)
			newView = new ExerciseWorkingDetailItemView(context);
		((ExerciseWorkingDetailItemView)newView).bind(items, position);
		((ViewPager)container).addView(newView);
		return newView;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		if(object != null) {
			View oldView = (View)object;
			((ViewPager)container).removeView(oldView);
			// Added at the front, which removeFirst also reads, so reuse runs last in, first out.
			recycledViews.addFirst(oldView);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, because instantiateItem returns the view.
		return view == object;
	}

	private Context context;
	private List items;
	private LinkedList recycledViews;
}
