package com.peltetec.util;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL to Bitmap map in access order that drops the least recently used entry beyond 32.
 */
final class BitmapLruMap extends LinkedHashMap<String, Bitmap> {

	BitmapLruMap() {
		super(16, 0.75f, true);
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		return size() > 32;
	}
}
