/*
 * Loads the invitation text off the UI thread through appContext.loadInviteMessage and sends the
 * result to the handler. Success is judged by the ShareWord's own validation result. what 1
 * carries the ShareWord, 0 the message, and -1 the AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;
import com.peltetec.ui.SlidingActivity;

final class UserInfoThread extends Thread {

	final SettingsFragment owner;

	private final Handler handler;

	UserInfoThread(SettingsFragment fragment, Handler handler) {
		owner = fragment;
		this.handler = handler;
	}

	public final void run() {
		Message message = handler.obtainMessage();
		try {
			ShareWord shareWord = ((SlidingActivity) owner.getActivity()).appContext.loadInviteMessage();
			ApiResult apiResult = shareWord.getValidate();
			if (apiResult.isOk()) {
				message.what = 1;
				message.obj = shareWord;
			} else {
				message.what = 0;
				message.obj = apiResult.getMsg();
			}
		} catch (AppException ex) {
			ex.printStackTrace();
			message.what = -1;
			message.obj = ex;
		}
		message.sendToTarget();
	}
}
