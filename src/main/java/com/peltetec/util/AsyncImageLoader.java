/*
 * Shows remote images in ImageViews through three tiers: a shared memory cache, files in the app's
 * files directory, and a download on a three-thread pool. Each display first records the URL
 * against the view in the weakly keyed viewTags map. AsyncImageHandler later compares against that
 * entry, so a view reused for another URL ignores a stale download. A downloaded bitmap enters
 * memory inside loadBitmap and reaches disk inside the handler.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	private static AsyncImageLoader instance = null;
	private Bitmap defaultBitmap;
	private static MemoryBitmapCache cache = null;

	static {
		cache = new MemoryBitmapCache();
	}

	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	static Map viewTags = Collections.synchronizedMap(new WeakHashMap());

	private AsyncImageLoader() {}

	public static AsyncImageLoader getInstance() {
		if (instance == null) {
			synchronized (AsyncImageLoader.class) {
				if (instance == null) {
					instance = new AsyncImageLoader();
				}
			}
		}
		return instance;
	}

	public static void clearCache() {
		cache.clear();
	}

	// 获得缓存里的bitmap
	private static Bitmap getCachedBitmap(String url) {
		synchronized (cache) {
			Bitmap bitmap = null;

			if (cache != null) {
				bitmap = cache.get(url);
			}

			if (bitmap != null) {
				cache.touch(url);
				cache.put(url, bitmap);
			}
			return bitmap;
		}
	}

	public static Bitmap loadBitmap(String url, int width, int height) {
		Bitmap bitmap = null;
		try {
			ApiClient client = new ApiClient();
			try {
				bitmap = client.downloadBitmap(url);
			} finally {
				client.shutdownClient();
			}
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			cache.put(url, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final void setDefaultBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
	}

	public final void displayImage(String url, ImageView imageView) {
		displayImageInternal(url, imageView, defaultBitmap);
	}

	public final void displayImage(String url, ImageView imageView, Bitmap loadingBitmap) {
		displayImageInternal(url, imageView, loadingBitmap);
	}

	private void displayImageInternal(String url, ImageView imageView, Bitmap loadingBitmap) {
		// Other URLs just get the placeholder, and the view is tagged with the new URL.
		if (url.indexOf(".jpg") < 0 && url.indexOf(".png") < 0 && url.indexOf("/50") < 0) {
			viewTags.put(imageView, url);
			imageView.setBackgroundDrawable(new BitmapDrawable(loadingBitmap));
			return;
		}

		viewTags.put(imageView, url);

		// check memory cache first
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			// check on disk
			String fileName;

			// URLs containing /50 use the thumb name and others use the cache name; the handler
			// applies the same rule, so load and save agree.
			if (url.indexOf("/50") >= 0) {
				fileName = PathUtils.getThumbFileName(url);
			} else {
				fileName = PathUtils.getCacheFileName(url);
			}

			String file = imageView.getContext().getFilesDir()
					+ File.separator + fileName;

			if (new File(file).exists()) {
				// A disk hit is decoded on the calling thread and is not added to the memory
				// cache.
				Bitmap b = BitmapLoader.load(imageView.getContext(), fileName);
				imageView.setBackgroundDrawable(new BitmapDrawable(b));
			} else {
				imageView.setBackgroundDrawable(new BitmapDrawable(loadingBitmap));

				// Queue job
				Handler handler = new AsyncImageHandler(this, imageView,
						url);
				// The handler is built on the calling thread, so the downloaded bitmap is
				// delivered back to that thread's looper, where the view may be touched.
				executor.execute(new AsyncImageTask(this, url, handler));
			}
		}
	}
}
