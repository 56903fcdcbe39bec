/*
 * Loads the cropped image file named by imagePath on a worker thread and stores it in the
 * activity's avatarBitmap field. It tells the handler only whether that worked (what 1) or not
 * (what 0), and the handler then reads the bitmap from the field.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.util.BitmapLoader;
import com.peltetec.util.BitmapRounder;
import com.peltetec.util.StringUtils;

final class AvatarLoadThread extends Thread {
	private final Handler handler;
	final BaseFragmentActivity activity;

	AvatarLoadThread(BaseFragmentActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {
		// 加载图片
		activity.avatarBitmap = null;
		// avatarBitmap was cleared just above, so an empty path, a missing file or a failed load
		// leaves it null, and the message below carries what 0.
		if (!StringUtils.isEmpty(activity.imagePath) && activity.cameraFile.exists()) {
			activity.avatarBitmap = BitmapLoader
					.loadBitmap(activity.imagePath);
			// 限制分辨率不超过2048
			activity.avatarBitmap = BitmapRounder.limitBitmapSize(activity.avatarBitmap,
					2048);
		}
		Message msg = handler.obtainMessage();
		msg.what = activity.avatarBitmap != null ? 1 : 0;
		msg.sendToTarget();
	}
}
