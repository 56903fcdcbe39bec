/*
 * Turns an integer code into one filtered bitmap. Code 1 builds a grayscale copy inline by drawing
 * through a zero-saturation color matrix. Codes 5, 10, 11 and 13 pass the bitmap to the sketch,
 * DoodleFilter, sharpen and vignette filters.
 */
package com.peltetec.widget.doodle.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class ImageFilters {
    public static Bitmap applyFilter(Bitmap photo,int i){
    	
    	switch (i) {
			case 1:
				//灰色调滤镜
				Bitmap b2 = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(b2);
				Paint paint = new Paint();
				//下面为滤镜矩阵
				paint.setAntiAlias(true);
				ColorMatrix cm = new ColorMatrix();   //这里构造了一个颜色变换矩阵
				cm.setSaturation(0); 
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
				paint.setColorFilter(cmcf);
				canvas.drawBitmap(photo, 0,0, paint);
				return b2;
				
			case 10:
				return DoodleFilter.applyDoodle(photo);
				
			case 5:
				//素描滤镜
				return SketchFilter.applySketch(photo);
				
			case 11:
				//锐化滤镜
				return SharpenFilter.applySharpen(photo);
				
			case 13:
				//晕影滤镜
				return VignetteFilter.applyVignette(photo);
		}
        
    	// Any other code returns the very same bitmap object, not a copy, so callers must not
    	// assume a new instance.
    	return photo;
    }
}
