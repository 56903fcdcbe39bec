/*
 * Fetches the profile of the activity's targetUid in the background. It posts code 1 with the
 * User, 0 with the server message from the User's embedded ApiResult, or -1 with the AppException.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;

final class PersonInfoLoadThread extends Thread {
	PersonInfoLoadThread(final PersonInfoActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private final PersonInfoActivity activity;
	private final Handler handler;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			// The User carries its own ApiResult, so success is read from res.getRes() and not
			// from a separate return value.
			User res = this.activity.appContext.getUserInfo(this.activity.targetUid);

			ApiResult result = res.getRes();
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = res;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
