/*
 * Applies the result of PersonInfoToggleThread's follow or unfollow request. It flips
 * currentUser's isFollow and the follow icon on success, and toasts a fixed failure string or the
 * AppException otherwise.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class PersonInfoToggleHandler extends Handler {
	PersonInfoToggleHandler(final PersonInfoActivity activity) {
		this.activity = activity;
	}

	private final PersonInfoActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// arg1 0 means a follow request went out, so the state becomes "1" and icon
			// com_ico_0137. arg1 1 means unfollow, which gives "0" and icon com_ico_0124.
			if (msg.arg1 == 0) {
				this.activity.currentUser.setIsFollow("1");
				this.activity.followIcon.setBackgroundResource(R.drawable.com_ico_0137);
			} else {
				this.activity.currentUser.setIsFollow("0");
				this.activity.followIcon.setBackgroundResource(R.drawable.com_ico_0124);
			}
		} else if (msg.what == 0) {
			ToastUtil.show(this.activity, this.activity.getString(R.string.msg_loginout_fail));
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(this.activity);
		}
	}
}
