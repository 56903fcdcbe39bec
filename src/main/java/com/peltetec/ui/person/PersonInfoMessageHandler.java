/*
 * Shows a toast for one result message on the handler's thread. For codes 1 and 0 it shows
 * msg.obj's text, and for -1 it lets the AppException show itself.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

final class PersonInfoMessageHandler extends Handler {
	PersonInfoMessageHandler(final PersonInfoActivity activity) {
		this.activity = activity;
	}

	private final PersonInfoActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.show(this.activity, msg.obj.toString());
		} else if (msg.what == 0) {
			ToastUtil.show(this.activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(this.activity);
		}
	}
}
