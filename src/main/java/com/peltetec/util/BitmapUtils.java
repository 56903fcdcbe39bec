/*
 * copyBitmap draws the source into a new ARGB_8888 bitmap of the same size, and saveBitmap writes
 * a PNG at quality 100 to the given path.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

	public static Bitmap copyBitmap(Bitmap bitmap) {
		Bitmap newBitmap = null;

		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

			if (newBitmap != null) {
				Canvas newCanvas = new Canvas(newBitmap);
				Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
				// Using the same rect for source and destination copies pixel for pixel, with no
				// scaling.
				newCanvas.drawBitmap(bitmap, src, src, null);
			}
		}
		return newBitmap;
	}

	public static void saveBitmap(String pathName, Bitmap bitmap) {
		// A null bitmap, a null path or an empty path returns without writing or recycling
		// anything.
		if (bitmap == null || pathName == null || pathName.equalsIgnoreCase("")) {
			return;
		}
		try {
			File file = new File(pathName);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The passed bitmap is recycled even when writing failed, so callers must not draw or
		// reuse it after this call.
		recycleBitmap(bitmap);
		System.gc();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null || (bitmap != null && !bitmap.isRecycled())) {
			bitmap.recycle();
			System.gc();
		}
	}
}
