/*
 * Displays images through three tiers like AsyncImageLoader, but with its own state: a 16-entry
 * LruBitmapCache of soft references, a weakly keyed viewUrls map read by ImageLoadHandler, and a
 * two-thread pool. displayImage tags the view, then tries the memory cache, then the file in app
 * storage. Failing both, it shows the placeholder and queues an ImageLoadTask, whose handler sets
 * and saves the result.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	/**
	 * Values are SoftReferences to Bitmaps; every access locks ImageLoader.class, either through
	 * the static synchronized methods or the block in loadBitmap.
	 */
	private final static LinkedHashMap memoryCache = new LruBitmapCache();
	static Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	private static ExecutorService executor = Executors.newFixedThreadPool(2);
	private Bitmap defaultBitmap;

	public static Bitmap decodeFile(File file) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel instead of four; a missing file yields null, and
			// close failures are ignored.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			FileInputStream in = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				try {
					in.close();
				} catch (IOException e) {}
			}
		} catch (FileNotFoundException e) {}
		return bitmap;
	}

	public static Bitmap getCachedBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// Only URLs containing .jpg, .png, .JPG or .PNG are looked up, so x/a.Png returns
			// null; a null URL throws inside the try and also returns null.
			if (url.indexOf(".jpg") >= 0 || url.indexOf(".png") >= 0 || url.indexOf(".JPG") >= 0 || url.indexOf(".PNG") >= 0) {
				bitmap = lookupCache(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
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
			synchronized (ImageLoader.class) {
				memoryCache.put(url, new SoftReference(bitmap));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static synchronized void clearCache() {
		memoryCache.clear();
	}

	public static synchronized void cacheBitmap(String url, Bitmap bitmap) {
		// An existing entry is kept, so seeding never replaces a bitmap already cached for that
		// URL.
		if (!memoryCache.containsKey(url)) {
			memoryCache.put(url, new SoftReference(bitmap));
		}
	}

	// get bitmap from the cache, uri as key
	private static synchronized Bitmap lookupCache(String url) {
		if (memoryCache.containsKey(url)) {
			SoftReference ref = (SoftReference) memoryCache.get(url);
			// A key whose soft reference was cleared returns null, which displayImageInternal
			// treats as a miss.
			return (Bitmap) ref.get();
		} else {
			return null;
		}
	}

	public final void displayImage(String url, ImageView imageView) {
		displayImageInternal(url, imageView, defaultBitmap);
	}

	public final void displayImage(String url, ImageView imageView, Bitmap loadingBitmap) {
		displayImageInternal(url, imageView, loadingBitmap);
	}

	private void displayImageInternal(String url, ImageView imageView, Bitmap loadingBitmap) {
		// This check is case-sensitive, unlike getCachedBitmap, so a .JPG URL without /50 only
		// gets the placeholder.
		if (url.indexOf(".jpg") < 0 && url.indexOf(".png") < 0 && url.indexOf("/50") < 0) {
			viewUrls.put(imageView, url);
			imageView.setBackgroundDrawable(new BitmapDrawable(loadingBitmap));
			return;
		}
		viewUrls.put(imageView, url);
		Bitmap bitmap = lookupCache(url);
		if (bitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			String fileName;
			if (url.indexOf("/50") >= 0) {
				fileName = PathUtils.getThumbFileName(url);
			} else {
				fileName = PathUtils.getCacheFileName(url);
			}
			String file = imageView.getContext().getFilesDir() + File.separator + fileName;
			if (new File(file).exists()) {
				Bitmap b = BitmapLoader.load(imageView.getContext(), fileName);
				imageView.setBackgroundDrawable(new BitmapDrawable(b));
			} else {
				imageView.setBackgroundDrawable(new BitmapDrawable(loadingBitmap));
				Handler handler = new ImageLoadHandler(this, imageView, url);
				executor.execute(new ImageLoadTask(this, url, handler));
			}
		}
	}
}
