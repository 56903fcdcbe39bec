package com.peltetec.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

/**
 * Receives CropThread's message on the UI thread: what 1 starts the system crop into the Uri in
 * obj (request 3), what 0 tells that storage is not mounted.
 */
final class CropHandler extends Handler {
	final PhotoSourceBaseActivity activity;
	private final Uri sourceUri;

	CropHandler(PhotoSourceBaseActivity activity, Uri sourceUri) {
		this.activity = activity;
		this.sourceUri = sourceUri;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(sourceUri, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) msg.obj);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 640);
			intent.putExtra("outputY", 640);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			activity.startActivityForResult(intent, 3);
		} else {
			ToastUtil.show(activity.getApplicationContext(), R.string.msg_sdcard);
		}
	}
}
