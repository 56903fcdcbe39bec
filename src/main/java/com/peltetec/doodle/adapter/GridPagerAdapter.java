/*
 * Splits a shared item list into ViewPager pages of 16 cells, each page a 4-column GridView backed
 * by a new PropGridAdapter for its slice. Views removed by destroyItem go into a recycle list, and
 * instantiateItem takes from that list before building a new GridView. The page object is the
 * GridView itself.
 */
package com.peltetec.doodle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.LinkedList;

public final class GridPagerAdapter extends PagerAdapter {
	Context				context				= null;																// 上下文
	private LinkedList	items				= null;
	private LinkedList	recycledViews		= null;
	private int			pageSize			= 16;
	// 列表项点击事件
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

	public GridPagerAdapter(final Context context, LinkedList items) {
		this.context = context;
		this.items = items;
		this.recycledViews = new LinkedList();
	}

	@Override
	public final int getCount() {
		// Page count rounds up: 33 items give ceil(33 / 16.0) = 3 pages, and an empty list gives
		// 0. pageSize must match the 16 items per page that PropGridAdapter slices.
		return (int) Math.ceil((double) items.size() / pageSize);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View gridview = null;

		// Reuses a GridView from destroyItem, which already has its columns and click listener, so
		// only its adapter is replaced below.
		if (recycledViews.size() > 0) {
			gridview = (View) recycledViews.removeFirst();
		}

		if (gridview == null) {
			gridview = new GridView(context);
			((GridView) gridview).setGravity(Gravity.CENTER);
			gridview.setClickable(true);
			gridview.setFocusable(true);
			((GridView) gridview).setNumColumns(4);
			((GridView) gridview).setOnItemClickListener(itemClickListener);
		}

		((GridView) gridview).setAdapter(new PropGridAdapter(context, items, position));
		((ViewPager) container).addView(gridview);

		return gridview;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		if (object == null) {
			return;
		}

		View gridview = (View) object;

		((ViewPager) container).removeView(gridview);

		System.gc();

		// Added at the front, so the most recently removed view is the next one reused.
		recycledViews.addFirst(object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Matches by identity because instantiateItem returns the view itself as the page object.
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE, so notifyDataSetChanged rebuilds every page and each slice is copied
		// again from the current list.
		return -2;
	}
}
