/*
 * Picks a crop output file in portraitDir for a source image and hands its Uri to the handler. It
 * writes imagePath and cameraFile of PhotoSourceBaseActivity from the worker thread so that
 * CropLoadThread can later load the same file.
 */
package com.peltetec.ui.base;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.peltetec.core.AppConstants;
import com.peltetec.util.BitmapLoader;
import com.peltetec.util.PathUtils;
import com.peltetec.util.StringUtils;

import java.io.File;
import java.util.Date;

/**
 * Chooses the crop output file on a worker thread. It sends what 1 with the Uri in obj, or what 0
 * with null when storage is not mounted; CropHandler shows the toast then.
 */
final class CropThread extends Thread {
	private final Uri sourceUri;
	private final Handler handler;

	final PhotoSourceBaseActivity activity;

	CropThread(PhotoSourceBaseActivity activity, Uri sourceUri, Handler handler) {
		this.activity = activity;
		this.sourceUri = sourceUri;
		this.handler = handler;
	}

	public void run() {
		Uri outputUri = null;
		// 输出裁切文件
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// portraitDir is created if missing, and PathUtils.createNomediaDir runs before the
			// file name is built.
			File tempDir = new File(AppConstants.portraitDir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			PathUtils.createNomediaDir();
			String timeStamp = AppConstants.fileTimeFormat.format(new Date());
			// The source path is looked up from the Uri alone first, and again with the activity
			// as context if that is empty. Its extension picks the output type: a path ending in
			// IMG_1.png gives crop_<time>.png, and no extension falls back to jpg.
			String oldPath = BitmapLoader.getPathFromUri(sourceUri);
			if (StringUtils.isEmpty(oldPath)) {
				oldPath = BitmapLoader.getPathFromUri(activity, sourceUri);
			}
			String fileType = PathUtils.getFileExtension(oldPath);
			if (StringUtils.isEmpty(fileType)) {
				fileType = "jpg";
			}
			String fileName = "crop_" + timeStamp + "." + fileType;
			activity.imagePath = AppConstants.portraitDir + fileName;
			activity.cameraFile = new File(activity.imagePath);

			// Only this branch sets outputUri, so with storage unmounted it stays null and
			// imagePath and cameraFile keep their earlier values.
			outputUri = Uri.fromFile(activity.cameraFile);
		}

		Message msg = handler.obtainMessage();
		msg.what = outputUri != null ? 1 : 0;
		msg.obj = outputUri;
		msg.sendToTarget();
	}

}
