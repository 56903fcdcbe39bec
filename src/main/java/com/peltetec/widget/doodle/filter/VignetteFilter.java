/*
 * Tints a bitmap and then darkens the pixels outside a circle at its center. The source is drawn
 * into an RGB_565 copy through a paint whose matrix scales green up and red and blue down, then
 * reduces saturation to 0.85. The copy's pixels are read back. Each pixel farther than 95% of half
 * the width from the center has a distance-based amount subtracted from all three channels, and
 * the clamped result is written back.
 */
package com.peltetec.widget.doodle.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** 
 * @description 晕影滤镜
 * 先调整颜色，再以图像中心为圆心，把半径以外的像素按距离压暗。
 */
public final class VignetteFilter {
	
	
	/**
	 * 晕影滤镜
	 * @param bmp 原图像
	 */
	public static Bitmap applyVignette(Bitmap bmp){
		int wid = bmp.getWidth();
		int hei = bmp.getHeight();
		Bitmap b2 = Bitmap.createBitmap(wid, hei,Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(b2);
	    Paint paint = new Paint();  

	    paint.setAntiAlias(true);
	    ColorMatrix cm = new ColorMatrix();    
	    cm.reset();
	    cm.setScale(.9480315f, 1.1480315f, .9480315f, 1.0f);
	    ColorMatrix cm2 = new ColorMatrix();    
	    cm2.reset();
	    cm2.setSaturation(0.85f);
	    ColorMatrix cm3 = new ColorMatrix();    
	    cm3.reset();
	    cm3.setRotate(0, 5);
	    cm3.setRotate(1, 5);
	    cm3.setRotate(2, 5);   
	    ColorMatrix t = new ColorMatrix();
	    t.reset(); 
	    t.postConcat(cm);
	    t.postConcat(cm2);
	    paint.setColorFilter(new ColorMatrixColorFilter(t));
	    
	    //画上去
	    canvas.drawBitmap(bmp, 0,0, paint);    
	    
	    //修饰边角
	    double radius = wid / 2 * 95.0 / 100.0;
	    double w = wid / 2.0f, h = hei / 2.0f;

	    //neighbour 为亮度等幅线距
	    double neighbour = 3.5;
	    //取到各点像素
	    int pix[] = new int[wid * hei];  
	    // The pixels are read only after drawing, so the darkening works on the already tinted
	    // colors.
	    b2.getPixels(pix, 0, wid, 0, 0, wid, hei);
	    //确定某点是否在半径内
	    double distance;
	    for (int y = 0; y < hei; y++){
	    	for (int x = 0; x < wid; x++){
	    		distance = Math.sqrt(Math.pow(w - x,2) + Math.pow(h - y, 2));
	    		//半径内的像素保持不变，半径外产生渐变
	    		if(distance > radius)
	    		{
	    		// The amount is 1 right at the radius, 0 at 3.5 px beyond it, 3 at 7 px and 99 at
	    		// 35 px, so corners darken quadratically.
	    		double vignette=Math.abs(1-Math.pow((distance-radius)/neighbour, 2));
				int color = pix[x + (y * wid)];  
    			int newR = (int)(Color.red(color) - vignette);    
    	    	int newG = (int)(Color.green(color) - vignette);    
    	    	int newB = (int)(Color.blue(color) - vignette);    
    	    	// Clamping guards against negative channels where the amount exceeds the channel
    	    	// value.
    	    	pix[x + (y * wid)] = Color.argb(255,newR > 255 ? 255 : newR < 0 ? 0 : newR,
    	    																newG > 255 ? 255 : newG < 0 ? 0 : newG,
    	    																newB > 255 ? 255 : newB < 0 ? 0 : newB);	    
	    		}
	    	}	
	    	}
	    b2.setPixels(pix, 0, wid, 0, 0, wid, hei);
	    return b2;	
	    }
}
