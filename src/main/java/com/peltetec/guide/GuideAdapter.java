/*
 * Supplies three fixed guide drawables to a Gallery, one stretched, full-size ImageView per
 * position.
 */
package com.peltetec.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.peltetec.ui.R;

public final class GuideAdapter extends BaseAdapter {
	
	int position;
	private Context context;
	
	/**
	 * The array order is the page order, and its length is the page count that getCount reports.
	 */
	private Integer[] images = {
			R.drawable.guide_1,
			R.drawable.guide_2,
			R.drawable.guide_3};
	
	public GuideAdapter(Context context) {
		this.context = context;
	}


	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		return this.images.length;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and its id are simply the position, for example 2 for the third guide
		// image.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new ImageView is made on each call, and convertView is never reused.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(this.images[position]);
		// FIT_XY stretches the drawable to fill the view on both axes, without keeping its aspect
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		return imageView;
	}
}
