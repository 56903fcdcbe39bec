/*
 * Static bitmap helpers for capping size, scaling, writing JPEG files and clipping to rounded
 * corners.
 */
package com.peltetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapRounder {

	/**
	 * Scales down so that the longer side is at most max; smaller bitmaps are returned as they are.
	 */
	public static Bitmap limitBitmapSize(Bitmap bitmap, double max) {
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// When the bitmap already fits, the source itself is returned, not a copy.
		if (longer <= max) {
			return bitmap;
		}
		// Both sides are multiplied by max / longer, so 1600x1200 with max 800 becomes 800x600.
		return scaleBitmap(bitmap, bitmap.getWidth() * max / longer, bitmap.getHeight() * max / longer);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
		// The casts truncate, so 599.9 becomes 599.
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}

	/**
	 * Writes a JPEG; a failure is only logged.
	 */
	public static void writeBitmap(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap round(Bitmap bitmap, double radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The shader paints the source image, so only the area inside the rounded rectangle is
		// copied and the corners stay transparent in the ARGB_8888 output.
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), (float) radius, (float) radius, paint);
		return output;
	}
}
