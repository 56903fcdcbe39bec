/*
 * Sends the edited profile values and the activity's userId to the server through
 * appContext.modifyUserInfo, off the UI thread. The outcome is posted to the handler as exactly
 * one message: what 1 with the ApiResult, 0 with the server's message text, or -1 with the
 * AppException.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class EditorPersonInfoUploadThread extends Thread {
	EditorPersonInfoUploadThread(final EditorPersonInfoActivity activity,
			final Handler handler, final String Str1, final String Str2, final String blood) {
		this.activity = activity;
		this.handler = handler;
		this.Str1 = Str1;
		this.Str2 = Str2;
		this.blood = blood;
		
	}

	private final EditorPersonInfoActivity activity;
	private final Handler handler;
	private final String Str1;
	private final String Str2;
	private final String blood;
	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			// This is a blocking network call, which is why it runs in this thread and not on the
			// UI thread.
			ApiResult result = this.activity.appContext.modifyUserInfo(this.Str1, this.Str2, this.blood, this.activity.userId);
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = result;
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
