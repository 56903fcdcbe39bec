/*
 * Pager adapter that shows the big image of each Exercise in an ImageView sized itemWidth by
 * itemHeight. Views are pooled on destroy and reused last in, first out. Every page is rebuilt
 * when the data changes, and each rebuild loads its image again through AsyncImageLoader.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	/**
	 * itemWidth and itemHeight, in pixels, size only the ImageViews that are newly created.
	 */
	public ImagePagerAdapter(Context context, List items, int itemWidth,
			int itemHeight) {
		this.context = null;
		this.items = null;
		this.recycledViews = null;
		this.imageLoader = null;
		this.itemWidth = 0;
		this.itemHeight = 0;
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		recycledViews = new LinkedList();
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(this.context
				.getResources(), R.drawable.com_pho_0050));
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View view = null;
		if (recycledViews.size() > 0)
			view = (View) recycledViews.removeFirst();
		Exercise item = (Exercise) items.get(position);
		// Layout params are set only on new views. A recycled view keeps those given at its
		// creation, so a later size change does not reach pooled views.
		if (view == null) {
			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					itemWidth, itemHeight);
			// The ImageView uses the application context rather than the passed context.
			ImageView imageView = new ImageView(context.getApplicationContext());
			view = imageView;
			((View) (imageView)).setLayoutParams(layoutParams);
		}
		// Recycled and new views alike get the current item's big image URL, so a reused view
		// shows the placeholder until that image loads.
		imageLoader.displayImage(item.getBigUrl(), (ImageView) view);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		if (object != null) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
			// The view is pooled at the front, which is where instantiateItem takes from.
			recycledViews.addFirst(view);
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
	private List items;
	private LinkedList recycledViews;
	private AsyncImageLoader imageLoader;
	private int itemWidth;
	private int itemHeight;
}
