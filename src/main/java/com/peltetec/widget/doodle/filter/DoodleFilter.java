/*
 * Posterizes a picture by cutting each red, green and blue value to one of four levels, 0, 85, 170
 * or 255, and returns a new RGB_565 bitmap the same size as the input. Alpha is dropped.
 */
package com.peltetec.widget.doodle.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * @description 涂鸦（色块）滤镜：每个颜色通道压到 4 级
 */
public final class DoodleFilter {

	public static Bitmap applyDoodle(Bitmap pic) {
		int width = pic.getWidth();
		int height = pic.getHeight();
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		int pix[] = new int[width * height];
		pic.getPixels(pix, 0, width, 0, 0, width, height);
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			// Integer division picks the band and multiplying by 85 spreads the bands over the
			// full range. For example, 200/64 is 3 and 3*85 is 255, while 100/64 is 1, which gives
			// 85.
			pix[i] = Color.rgb(Color.red(c) / 64 * 85, Color.green(c) / 64 * 85, Color.blue(c) / 64 * 85);
		}
		bmp.setPixels(pix, 0, width, 0, 0, width, height);
		return bmp;
	}
}
