package com.peltetec.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * URL to Bitmap cache over an LruBitmapCache, which holds each bitmap softly.
 */
public final class MemoryBitmapCache {
	private final LruBitmapCache map = new LruBitmapCache();

	public synchronized Bitmap get(String url) {
		SoftReference ref = (SoftReference) map.get(url);
		return ref == null ? null : (Bitmap) ref.get();
	}

	public synchronized void touch(String url) {
		map.get(url);
	}

	public synchronized void put(String url, Bitmap bitmap) {
		map.put(url, new SoftReference(bitmap));
	}

	public synchronized void clear() {
		map.clear();
	}
}
