/*
 * Merges a page of photos from PhotoInfoLoadThread into PhotoInfoActivity's photo list, then
 * refreshes the views and shows the photos for the sort direction. Codes 0 and -1 show the server
 * message or the exception.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.PersonPhotoList;
import com.peltetec.util.ToastUtil;

final class PhotoInfoHandler extends Handler {
	PhotoInfoHandler(final PhotoInfoActivity activity, final String sort) {
		this.activity = activity;
		this.sort = sort;
	}

	private final PhotoInfoActivity activity;
	private final String sort;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PersonPhotoList list = (PersonPhotoList) msg.obj;
			// Sort "0" puts the new photos in front, so currentIndex moves by their count to keep
			// the same photo selected. For example, index 2 with 3 photos added becomes 5. Other
			// sort values append.
			if ("0".equals(this.sort)) {
				this.activity.photos.addAll(0, list.getPhotos());
				this.activity.currentIndex += list.getPhotos().size();
			} else {
				this.activity.photos.addAll(list.getPhotos());
			}
			this.activity.updateViews();
			this.activity.showPhotos(this.sort);
		} else if (msg.what == 0) {
			ToastUtil.show(this.activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
	}
}
