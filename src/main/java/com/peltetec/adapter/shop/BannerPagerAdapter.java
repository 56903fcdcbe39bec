/*
 * Supplies ViewPager pages for a banner strip: one ImageView per item, each showing the image at
 * the item's URL through AsyncImageLoader. Views removed by destroyItem go onto a stack, and the
 * next instantiateItem reuses them, so only as many ImageViews are built as the pager holds at
 * once. Each page's view is also its key, and every page is rebuilt after a data change.
 */
package com.peltetec.adapter.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltetec.model.BannerItem;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 头部Banner适配器
 */
public final class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Holds BannerItem objects; its size is the page count.
	 */
	private List items;
	/**
	 * Used as a stack: destroyItem pushes to the front and instantiateItem pops from the front.
	 */
	private LinkedList recycledViews;
	private AsyncImageLoader imageLoader;
	/**
	 * Size in pixels given to each newly built ImageView; a reused view keeps the size it was
	 * built with.
	 */
	private int width;
	private int height;
	
	public BannerPagerAdapter(Context context, List items, int width, int height) {
		this.context = null;
		this.items = null;
		this.recycledViews = null;
		this.imageLoader = null;
		this.width = 0;
		this.height = 0;
		this.context = context;
		this.items = items;
		this.width = width;
		this.height = height;
		this.recycledViews = new LinkedList();
		this.imageLoader = AsyncImageLoader.getInstance();
		// The default bitmap is set on the loader before any page asks it for an image.
		this.imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0050));
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object instantiateItem(View container, int position) {
		View recycledView = this.recycledViews.size() <= 0 ? null : (View) this.recycledViews.removeFirst();
		
		BannerItem bannerItem = (BannerItem) this.items.get(position);
		
		// Only a newly built view gets a size and a placeholder background; every page loads its
		// own image.
		if (recycledView == null) {
			
			ImageView imageView = null;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.width, this.height);
			imageView = new ImageView(this.context.getApplicationContext());
			recycledView = imageView;
			((ImageView) recycledView).setLayoutParams(params);
			((ImageView) recycledView).setBackgroundResource(R.drawable.com_pho_0050);
		}
		this.imageLoader.displayImage(bannerItem.getImageUrl(), (ImageView) recycledView);

		((ViewPager) container).addView(recycledView);
		
		// The view is also the page key, and isViewFromObject matches keys by identity.
		return recycledView;
	}

	public final void destroyItem(View container, int position, Object object) {
		View recycledView = (View) object;

		if (recycledView != null) {

			((ViewPager) container).removeView(recycledView);
			this.recycledViews.addFirst(recycledView);
		}
		
	}

	public final boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	public final int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager destroys and
		// re-creates every page instead of keeping any.
		return -2;
	}

}
