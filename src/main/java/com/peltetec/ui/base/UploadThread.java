/*
 * Uploads the crop file and the thumbnail through AppContext.uploadPhoto on a worker thread and
 * posts exactly one message: what 1 with the User, what 0 with the result message, or what -1 with
 * the AppException.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;

final class UploadThread extends Thread {
	private final Handler handler;
	final BaseFragmentActivity activity;

	UploadThread(BaseFragmentActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {
		Message msg = handler.obtainMessage();
		activity.getApplication();
		try {
			// cameraFile is the crop output by now, since startCrop replaced the camera photo, and
			// saveSmallAvatar set smallFile just before this thread started.
			User user = AppContext.uploadPhoto("1",activity.cameraFile,activity.smallFile);
			ApiResult res = user.getRes();
			if (res.isOk()) {
				msg.what = 1;
				msg.obj = user;
			} else {
				msg.what = 0;
				msg.obj = res.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
