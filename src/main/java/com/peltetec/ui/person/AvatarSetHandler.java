/*
 * Turns the AvatarCheckThread result into a toast on the thread that created the handler. Code 1
 * shows a success text, 0 shows the server or ready-made message, and -1 shows the exception's own
 * toast.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class AvatarSetHandler extends Handler {

	AvatarSetHandler(final PhotoInfoActivity activity) {
		super();
		this.activity = activity;
	}

	final PhotoInfoActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			ToastUtil.show(activity, activity.getResources().getString(
					R.string.msg_upload_fist_success));
		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
	}

}
