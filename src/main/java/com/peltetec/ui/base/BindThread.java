/*
 * Calls bindSns for the given which on a worker thread and posts exactly one message to the
 * handler: what 1 with the ApiResult, what 0 with its message text, or what -1 with the
 * AppException.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class BindThread extends Thread {
	private final Handler handler;
	final SNSBindBaseActivity activity;
	private final String which;

	BindThread(SNSBindBaseActivity activity, Handler handler,String which) {
		this.activity = activity;
		this.handler = handler;
		this.which = which;
	}

	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			// appContext is assigned in SNSBindBaseActivity.initEvents, so this thread must start
			// after that has run.
			ApiResult loginRes = activity.appContext.bindSns(which);
			if (loginRes.isOk()) {
				msg.what = 1;
				msg.obj = loginRes;
			} else {
				msg.what = 0;
				msg.obj = loginRes.getMsg();
			}
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
