/*
 * Runnable for ImageLoader's two-thread pool: fetches the URL through ImageLoader.loadBitmap,
 * which also caches it in memory, then sends the bitmap or null to the handler. Width and height
 * stay 0, so scaling is skipped.
 */
package com.peltetec.util;

import android.os.Handler;
import android.os.Message;

final class ImageLoadTask implements Runnable {

	final ImageLoader loader;
	private final String url;
	// not 0 if need to scale
	private final int width;
	// not 0 if need to scale
	private final int height;
	private final Handler handler;

	ImageLoadTask(ImageLoader imageLoader, String url, Handler handler) {
		this.loader = imageLoader;
		this.url = url;
		this.width = 0;
		this.height = 0;
		this.handler = handler;
	}

	public void run() {
		Message message = Message.obtain();
		message.obj = ImageLoader.loadBitmap(url, width, height);
		handler.sendMessage(message);
	}

}
