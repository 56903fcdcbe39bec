/*
 * Dismisses the progress dialog first. On what 1 it calls onImageReady and then onImageUploaded;
 * on what 0 it calls resetState, which deletes the crop file and recycles the bitmaps.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

final class CropResultHandler extends Handler {
	final PhotoSourceBaseActivity activity;
	
	CropResultHandler(PhotoSourceBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (msg.what == 1) {
			activity.onImageReady();
			activity.onImageUploaded();
		} else if (msg.what == 0) {
			activity.resetState();
		}
	}

}
