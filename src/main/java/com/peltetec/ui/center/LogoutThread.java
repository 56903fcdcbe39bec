/*
 * Calls appContext.logout off the UI thread and posts the result to the handler. what 1 carries
 * the ApiResult, 0 carries the server's message, and -1 carries an AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.ui.SlidingActivity;

final class LogoutThread extends Thread {

	final SettingsFragment owner;

	private final Handler handler;

	LogoutThread(SettingsFragment fragment, Handler handler) {
		owner = fragment;
		this.handler = handler;
	}

	public final void run() {
		Message message = handler.obtainMessage();
		try {
			ApiResult result = ((SlidingActivity) owner.getActivity()).appContext.logout();
			if (result.isOk()) {
				message.what = 1;
				message.obj = result;
			} else {
				message.what = 0;
				message.obj = result.getMsg();
			}
		} catch (AppException ex) {
			ex.printStackTrace();
			message.what = -1;
			message.obj = ex;
		}
		message.sendToTarget();
	}
}
