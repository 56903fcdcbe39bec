/*
 * Opens ImageZoomDialog for a tapped photo, passing its large image URL as the img_url extra.
 */
package com.peltetec.person;

import android.content.Intent;
import android.view.View;

import com.peltetec.ui.ImageZoomDialog;

/**
 * 照片的点击事件
 */
final class PhotoClickListener implements View.OnClickListener {
	
	private final String imageUrl;
	final PhotoPagerAdapter adapter;
	
	PhotoClickListener(PhotoPagerAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, ImageZoomDialog.class);
		intent.putExtra("img_url", imageUrl);
		adapter.context.startActivity(intent);
	}
}
