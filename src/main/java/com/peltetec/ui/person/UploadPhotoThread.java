/*
 * Runs the photo upload off the UI thread and posts one Message to the given handler: code 1 with
 * the returned User, 0 with the server message, or -1 with the AppException.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;

final class UploadPhotoThread extends Thread {

	UploadPhotoThread(final PhotoSourceActivity activity, final Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	final PhotoSourceActivity activity;
	
	private final Handler handler;

	@Override
	public final void run() {
		final Message msg = handler.obtainMessage();

		activity.getApplication();
		try {
			// busy selects "1" or "0" as the first argument, and both files come from the
			// activity's fields.
			User loginUser = AppContext.uploadPhoto(
					activity.busy ? "1" : "0", activity.cameraFile,
					activity.smallFile);

			final ApiResult res = loginUser.getRes();
			if (res.isOk()) {
				msg.what = 1;
				msg.obj = loginUser;
			} else {
				msg.what = 0;
				msg.obj = res.getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}

}
