/*
 * Runs on AsyncImageLoader's pool: it downloads the URL through loadBitmap and sends the result,
 * null on failure, to the handler, which applies and saves it on its own thread. Width and height
 * are fixed at 0, so no scaling happens.
 */
package com.peltetec.util;

import android.os.Handler;
import android.os.Message;

final class AsyncImageTask implements Runnable {

	final AsyncImageLoader loader;

	private final String url;
	// not 0 if need to scale
	private final int width;
	// not 0 if need to scale
	private final int height;

	private final Handler handler;

	AsyncImageTask(AsyncImageLoader loader, String url,
			Handler handler) {
		this.loader = loader;
		this.url = url;
		this.width = 0;
		this.height = 0;
		this.handler = handler;
	}

	public void run() {
		Message message = Message.obtain();
		message.obj = AsyncImageLoader.loadBitmap(url, width, height);
		handler.sendMessage(message);
	}

}
