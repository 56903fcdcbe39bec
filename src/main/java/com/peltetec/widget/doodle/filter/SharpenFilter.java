/*
 * Sharpens a bitmap with a 3x3 kernel (center 9, neighbors -1) whose every term is scaled by 0.3.
 * Kernels read a cloned copy of the pixels and results go into the original array. Border pixels
 * keep their source values, and the whole array is written into a new RGB_565 bitmap.
 */
package com.peltetec.widget.doodle.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/** 
 * @description 锐化滤镜
 */
public final class SharpenFilter {
	
	/**
	 * 应用锐化滤镜
	 * @param pic 未处理的图像。
	 * @return 修改后的图像。
	 */
	public static Bitmap applySharpen(Bitmap pic){
		//锐化程度权值
		int[] v=new int[]{-1,-1,-1,-1,9,-1,-1,-1,-1};
		//得到图片的长和宽
		int width = pic.getWidth();
		int height = pic.getHeight();
		//创建目标图片
		Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
   		
		int pix[] = new int[width * height];
		pic.getPixels(pix, 0, width, 0, 0, width, height);
		// Without this untouched copy, pixels already sharpened earlier in the scan would feed the
		// kernels of later pixels.
		int src[] = pix.clone();

		//锐化参数
		int rs, gs, bs;
     	int radius=1;
     	
		// With radius 1 the step is 1, so every interior pixel is visited; the first and last row
		// and column are skipped so the 3x3 window never leaves the array.
		for(int y = radius; y < height-radius; y+= radius)            
			for(int x = radius; x < width-radius; x+= radius)            
			{      
				int idx=0;                      
		        rs = 0; gs = 0; bs = 0;
		            
		        //3x3 卷积，结果直接写回像素数组
		        for(int i=-radius;i<=radius;i++)
		       		for(int j=-radius;j<=radius;j++)          		
			        {                 
			        	// i moves along x and j along y; because the kernel is symmetric, idx
			        	// order does not change the sum.
			        	int r = (src [(y+j)*width+x+i] >> 16) & 0xff;
			        	int g = (src [(y+j)*width+x+i] >> 8) & 0xff;
			            int b = (src [(y+j)*width+x+i] ) & 0xff;
			        	// Each term is truncated separately, e.g. a flat region of red 100 gives
			        	// (int)270 plus eight times (int)-30, so red ends at 30.
			        	rs += (int)(r*v[idx]*0.3f);
			        	gs += (int)(g*v[idx]*0.3f);
			            bs += (int)(b*v[idx]*0.3f);
			            idx++;
					}    
				
			    rs = Math.min(255, Math.max(0, rs));                
			    gs = Math.min(255, Math.max(0, gs));                
			    bs = Math.min(255, Math.max(0, bs));     

				// Alpha is forced to 255 and the clamped channels replace the pixel in pix, never
				// in src.
				pix[x + y*width] = Color.argb(255,rs,gs,bs);               
			}  

		//将修改后的像素更新
		bmp.setPixels(pix, 0, width, 0, 0, width, height);
		
		//返回修改后后的目标图片
		return bmp;
	}
}
