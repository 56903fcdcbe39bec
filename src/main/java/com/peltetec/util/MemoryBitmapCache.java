package com.peltetec.util;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL to Bitmap cache that drops the least recently used entry beyond 32.
 */
public final class MemoryBitmapCache {
	private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > 32;
		}
	};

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
