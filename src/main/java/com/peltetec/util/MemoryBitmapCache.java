package com.peltetec.util;

import android.graphics.Bitmap;

/**
 * URL to Bitmap cache over a BitmapLruMap.
 */
public final class MemoryBitmapCache {
	private final BitmapLruMap map = new BitmapLruMap();

	public synchronized Bitmap get(String url) {
		return map.get(url);
	}

	public synchronized void touch(String url) {
		map.get(url);
	}

	public synchronized void put(String url, Bitmap bitmap) {
		map.put(url, bitmap);
	}

	public synchronized void clear() {
		map.clear();
	}
}
