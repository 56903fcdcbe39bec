/*
 * Receives, on its creating thread, the bitmap an ImageLoadTask downloaded. If
 * ImageLoader.viewUrls still maps the view to this URL and the bitmap is non-null, it sets the
 * bitmap as the view background. It then saves the bitmap under the thumb or cache name that
 * displayImageInternal checks on disk.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

final class ImageLoadHandler extends Handler {

	final ImageLoader loader;
	private final ImageView imageView;
	private final String url;

	ImageLoadHandler(ImageLoader imageLoader, ImageView imageView, String url) {
		super();
		this.loader = imageLoader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		String currentUrl = (String) ImageLoader.viewUrls.get(imageView);
		if (currentUrl == null || !currentUrl.equals(url) || msg.obj == null) {
			return;
		} else {
			imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) msg.obj));
			try {
				String fileName;
				if (url.indexOf("/50") >= 0) {
					fileName = PathUtils.getThumbFileName(url);
				} else {
					fileName = PathUtils.getCacheFileName(url);
				}
				BitmapLoader.save(imageView.getContext(), fileName, (Bitmap) msg.obj);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
	}

}
