/*
 * Loads the crop file named by the activity's imagePath into its bitmap field on a worker thread.
 * It sends what 1 when bitmap is non-null afterwards and what 0 otherwise, and CropResultHandler
 * then reads the bitmap from that field.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.util.BitmapLoader;
import com.peltetec.util.BitmapRounder;
import com.peltetec.util.StringUtils;

final class CropLoadThread extends Thread {
	private final Handler handler;
	final PhotoSourceBaseActivity activity;

	CropLoadThread(PhotoSourceBaseActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// 加载图片
		if (!StringUtils.isEmpty(activity.imagePath) && activity.cameraFile.exists()) {
			// Runs only when a path was recorded and its file exists; otherwise bitmap is left
			// unchanged.
			activity.bitmap = BitmapLoader
					.loadBitmap(activity.imagePath);
			// 限制分辨率不超过2048
			activity.bitmap = BitmapRounder.limitBitmapSize(activity.bitmap,
					2048);
		}
		Message msg = handler.obtainMessage();
		msg.what = activity.bitmap != null ? 1 : 0;
		msg.sendToTarget();
	}
}
