/*
 * Receives, on the thread it was created on, the bitmap an AsyncImageTask downloaded for one view
 * and URL. It applies the bitmap only while AsyncImageLoader.viewTags still maps the view to this
 * URL. It then saves the bitmap under the same thumb or cache file name the loader checks on disk,
 * so later displays skip the network.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

final class AsyncImageHandler extends Handler {

	final AsyncImageLoader loader;

	private final ImageView imageView;
	private final String url;

	AsyncImageHandler(AsyncImageLoader loader, ImageView imageView,
			String url) {
		super();

		this.loader = loader;
		this.imageView = imageView;
		this.url = url;
	}

	@SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
		String tag = (String) AsyncImageLoader.viewTags.get(imageView);
		// return if view have been removed or reused
		if (tag == null || !tag.equals(url)) {
			return;
		}

		// have loaded error
		if (msg.obj == null) {
			// A null obj means loadBitmap failed, so the placeholder the loader set stays in
			// place.
			return;
		}

		imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) msg.obj));

		try {
			// save to disk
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
	}

}
