/*
 * Loads the bitmap for an ImageZoomDialog off the UI thread and reports it to a Handler. It tries
 * three sources in order: a bundled drawable when the url is empty, then a cache file in the app's
 * files directory named from the url, then a download that is written back to that cache. The
 * message carries what = 1 with the bitmap, or what = -1 with the exception.
 */
package com.peltetec.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.peltetec.R;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.BitmapLoader;
import com.peltetec.util.PathUtils;
import com.peltetec.util.StringUtils;

import java.io.File;
import java.io.IOException;

final class ImageLoadThread extends Thread {
	final ImageZoomDialog dialog;

	private final Handler handler;
	private final String url;

	ImageLoadThread(ImageZoomDialog imagezoomdialog, Handler handler,
			String s) {
		dialog = imagezoomdialog;
		this.handler = handler;
		url = s;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();
		Bitmap bitmap = null;
		// 获取文件名
		String fileName = PathUtils.getCacheFileName(url);
		try {
			// 判断是否为空
			if (StringUtils.isEmpty(url)) {
				bitmap = BitmapFactory.decodeResource(dialog.imageView
						.getResources(), R.drawable.com_pho_0087);
			}
			if (bitmap == null) {
				String path = dialog.getFilesDir() + File.separator
						+ fileName;
				// 判断缓存文件是否存在
				File file = new File(path);
				if (file.exists()) {
					// 读取缓存文件
					bitmap = BitmapLoader.load(dialog.imageView.getContext(),
							fileName);
				}
			}
			if (bitmap == null) {
				try {
					bitmap = AsyncImageLoader.loadBitmap(url, 0, 0);
					if (bitmap != null) {
						BitmapLoader.save(dialog.imageView.getContext(),
								fileName, bitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Only a freshly downloaded image is scaled; cached ones are used as stored. For
				// example, a 1440x960 download on a 1080-pixel-wide screen gets ratio 0.75 and
				// becomes 1080x720, while an image no wider than the screen keeps ratio 1.
				DisplayMetrics displaymetrics = new DisplayMetrics();
				dialog.getWindowManager().getDefaultDisplay().getMetrics(
						displaymetrics);
				int windowHeight = displaymetrics.heightPixels;
				int windowWidth = displaymetrics.widthPixels;
				int bitmapHeight = bitmap.getHeight();
				int bitmapWidth = bitmap.getWidth();
				// 获取比例大小
				float ratioTemp;
				if (bitmapWidth >= windowWidth) {
					ratioTemp = (float) windowWidth / bitmapWidth;
				} else {
					ratioTemp = 1;
				}
				// 产生reSize后的Bitmap对象
				Matrix m = new Matrix();
				m.postScale(ratioTemp, ratioTemp);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
						.getWidth(), bitmap.getHeight(), m, true);
			}
			message.what = 1;
			message.obj = bitmap;
		} catch (Exception e) {
			// Any exception thrown in the try block, including one during scaling, is posted as
			// what = -1, and ImageLoadHandler treats that as a failure.
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		handler.sendMessage(message);
	}
}
