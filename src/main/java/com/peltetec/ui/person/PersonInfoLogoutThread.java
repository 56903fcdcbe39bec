/*
 * Calls appContext.inviteTuya for the activity's targetUid in the background. The server's message
 * is posted for both success (1) and failure (0), and an AppException as -1. That suits a handler
 * that toasts msg.obj either way, such as PersonInfoMessageHandler.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class PersonInfoLogoutThread extends Thread {
	PersonInfoLogoutThread(final PersonInfoActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private final PersonInfoActivity activity;
	private final Handler handler;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			ApiResult result = this.activity.appContext.inviteTuya(this.activity.targetUid);
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = result.getMsg();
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
