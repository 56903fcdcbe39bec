/*
 * Gets the current exercise's small cover bitmap on a background thread, using the cached copy
 * first and downloading only on a cache miss, then passes the bitmap to the given handler as
 * msg.obj.
 */
package com.peltetec.ui.exercise;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.peltetec.util.ImageLoader;

final class CoverImageLoader extends Thread{
	
	final ExerciseDetailActivity activity;
	private final Handler handler;
	CoverImageLoader(ExerciseDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	public void run(){
		ImageLoader il = new ImageLoader();
		Bitmap bmp = ImageLoader.getCachedBitmap(activity.activityInfo.getSmallUrl());
		if(bmp==null){
			bmp = ImageLoader.loadBitmap(activity.activityInfo.getSmallUrl(), 0, 0);
		}
		// The bitmap is sent even when it is null, so the receiving handler must check msg.obj.
		Message msg = handler.obtainMessage();
		msg.obj = bmp;
		msg.sendToTarget();
	}
}
