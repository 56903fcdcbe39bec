/*
 * Keeps at most 16 entries, dropping the earliest inserted one when a put makes it 17; order is by
 * insertion, not access. An explicit remove also recycles the bitmap still held by the removed
 * SoftReference.
 */
package com.peltetec.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapCache extends LinkedHashMap {

	LruBitmapCache() {
		super(16);
	}

	public Object remove(Object key) {
		SoftReference ref = (SoftReference) super.remove(key);
		if (ref != null) {
			Bitmap bitmap = (Bitmap) ref.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return ref;
	}

	protected boolean removeEldestEntry(java.util.Map.Entry eldest) {
		return size() > 16;
	}
}
