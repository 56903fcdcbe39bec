/*
 * Handles the upload result codes: 1 shows the success toast and finishes the current activity, 0
 * toasts the text in obj, -1 lets the AppException show its own toast; any other code does
 * nothing.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class UploadResultHandler extends Handler {
	
	final SetFistActivity activity;
	
	UploadResultHandler(SetFistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.show(this.activity,
					R.string.msg_upload_fist_success);
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
		}else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
	}

}
