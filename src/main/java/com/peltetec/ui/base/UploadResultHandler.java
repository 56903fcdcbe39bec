/*
 * Shows a toast for UploadThread's outcome: the AppException's own message for what -1, or fixed
 * strings for 0 and 1. It then calls clearTemp for every message, including unlisted what values.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class UploadResultHandler extends Handler {
	final BaseFragmentActivity activity;

	UploadResultHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			((AppException) msg.obj).showToast(activity.getApplicationContext());
			break;
		case 0:
			ToastUtil.show(activity.getApplicationContext(),R.string.msg_upload_fail);
			break;
		case 1:
			ToastUtil.show(activity.getApplicationContext(),R.string.msg_upload_success);
			break;
		}
		activity.clearTemp();
	}
}
