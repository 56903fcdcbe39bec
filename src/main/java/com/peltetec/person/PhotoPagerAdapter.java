/*
 * Supplies ViewPager pages showing PersonPhoto large images, each clickable to open a zoom view.
 * Pages removed in destroyItem are pushed onto a recycled list, and instantiateItem takes from its
 * front before inflating, so a page view is reused once it leaves the pager.
 */
package com.peltetec.person;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.peltetec.model.PersonPhoto;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;

/**
 * 个人照片翻页适配器
 */
public final class PhotoPagerAdapter extends PagerAdapter {
	
	Context context = null;
	private LinkedList items = null;
	private LinkedList recycled = null;
	private AsyncImageLoader imageLoader = null;
	
	// 指定的构造器
	public PhotoPagerAdapter(Context context, LinkedList list) {
		this.context = context;
		items = list;
		recycled = new LinkedList();
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0087));
	}
	
	// 页数
	@Override
	public int getCount() {
		return items.size();
	}

	// 创建页面，优先复用回收的视图
	@Override
	public Object instantiateItem(View container, int position) {
		// removeFirst pairs with addFirst in destroyItem, so the most recently removed page is
		// reused first.
		View reusedView = recycled.size() > 0 ? (View)recycled.removeFirst() : null;
		
		String bigUrl = ((PersonPhoto) items.get(position)).getBigUrl();
		View view = reusedView != null ? reusedView : LayoutInflater.from(context).inflate(R.layout.person_photo_pageitem, null);
		ImageView photoView = (ImageView) view.findViewById(R.id.iv_photo);
		imageLoader.displayImage(bigUrl, photoView);
		// A new listener replaces a reused view's old one, which held the previous photo's URL.
		photoView.setOnClickListener(new PhotoClickListener(this, bigUrl));
		((ViewPager) container).addView(view);
		
		return view;
	}
	
	// 移除页面并回收视图
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (object != null) {
			View view = (View)object;
			((ViewPager) container).removeView(view);
			recycled.addFirst(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, telling the pager no existing page keeps its position,
		// so notifyDataSetChanged rebuilds every page.
		return -2;
	}
}
