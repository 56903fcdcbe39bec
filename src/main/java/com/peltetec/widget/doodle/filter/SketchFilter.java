/*
 * Draws an edge map of a bitmap using a palette whose tint is chosen at random on each call.
 * Pixels are made opaque and converted to weighted gray in a column-major buffer. For each
 * interior pixel, the absolute Sobel-style gradients in both directions are summed and clamped to
 * 0–255, and that value picks a palette color. Border pixels of the RGB_565 result are left as
 * created.
 */
package com.peltetec.widget.doodle.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

/** 
 * @description 素描滤镜
 */
public final class SketchFilter {
	
	/**
	 * 应用素描滤镜（边缘检测）
	 * @param pic 未处理的图像。
	 * @return 修改后的图像。
	 */
	public static Bitmap applySketch(Bitmap pic){
		//邻域半径
		int radius=1;
		//得到图片的长和宽
		int width = pic.getWidth();
		int height = pic.getHeight();
		//创建目标图片
		Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);

		int pix[] = new int[width * height];
		pic.getPixels(pix, 0, width, 0, 0, width, height);

		//设为不透明
		for(int y = 0; y < height; y++)            
			for(int x = 0; x < width; x++) 
			{            
				int index = y * width + x;
				// Keeps the RGB bits and sets alpha to 0xff.
				pix[index] = 0xff000000 | (pix[index] & 0xffffff);
			}
   		
   	    Paint pen[] = new Paint[256];//画笔显示层次
	   	
	   	   //这里确定了三种示例的颜色倾向
	   	   final int PenShuxian = 1;		
	   	   final int PenShuping = 2;
	   	   final int PenXiegan = 3;

   	 	   int direct;//主色调，即多用什么色来画画

   	 	   final double bd2 = 0.33;
   	 	   final double bd3 = 0.66;

   	 	   // Values at or below 0.33 (and exactly 0.66) fall to PenShuxian, values strictly
   	 	   // between go to PenShuping, and values above 0.66 go to PenXiegan.
   	 	   double r3 = Math.random();//随机数
   	 	   if (r3>bd2 && r3<bd3)		
   	 		   direct = PenShuping;		
   	 	   else if (r3>bd3)
   	 		   direct = PenXiegan;
   	 	   else
   	 		   direct = PenShuxian;		
   	 	   
   	 	   //这里确定了颜色倾向和灰度等级
   	 	   for(int i=255;i>=0;i--)
   	 	   { 
   	 		 Paint p1 = new Paint();
   		   
              int r=0,g=0,b=0;
              // Only levels above 127 get the tint, e.g. i=200 under PenShuxian gives r=55,
              // g=b=200; lower levels stay neutral gray.
              if (i>127) { 
   		   
              switch(direct) {
	          case PenShuxian: 
	          { 
	     	          g=b=i; r=255-i;
	     	          break;
	          }
	          case PenXiegan: 
	          { 
	     	          r=g=i; b=255-i;
	     	          break;
	          }
	          case PenShuping: 
	          { 
	     	          r=b=i; g=255-i;
	     	          break;
	          }
	          
   		   }   //end switch 
              } // end if
   		   
   		   else
              r=b=g=i; 
   		   
              p1.setColor(Color.rgb(r, g, b)); 
              pen[255-i]=p1; 
   	   }   //end for 

   	   
       //定义像素缓冲区
       int[][] x = new int[width][height];
       //灰度化
       for(int i=0;i<height;i++)
    	   for(int j=0;j<width;j++)
           {
               int r = (pix[i*width+j]&0x00ff0000)>>>16;
               int g = (pix[i*width+j]&0x0000ff00)>>>8;
               int b = (pix[i*width+j]&0x000000ff);
               // The weights sum to 0.989, so pure white maps to 252, not 255.
               x[j][i]=(int)(b * 0.11 + (r * 0.299 + g * 0.58));
           }

       //处理
       for(int i = radius; i < height - radius; i++)            
           for(int j = radius; j < width - radius; j++)            
           {     
        	   //套用公式
               int p = -x[j-radius][i-radius] + x[j-radius][i-radius+2] - 
				2*x[j-radius+1][i-radius] + 2*x[j-radius+1][i-radius+2] - 
				x[j-radius+2][i-radius] + x[j-radius+2][i-radius+2];
               // p uses the rows above and below with column weights 1,2,1; q uses the columns
               // left and right with row weights 1,2,1.
               int q = x[j-radius][i-radius] + 2*x[j-radius][i-radius+1]+
				x[j-radius][i-radius+2] - x[j-radius+2][i-radius]-
				2*x[j-radius+2][i-radius+1]- x[j-radius+2][i-radius+2];
               p = Math.abs(p) + Math.abs(q);
               // Clamping keeps 255-p a valid pen index, e.g. p=300 becomes 255 and reads pen[0],
               // the brightest tinted color.
               if(p<0) p=0;       //处理溢出   
               else if(p>255) p=255;       //处理溢出

               //将修改后的像素更新
               bmp.setPixel(j, i, pen[255-p].getColor());
           } 
       
       //返回修改后后的目标图片
       return bmp;
	}
}
