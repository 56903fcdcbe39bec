/*
 * Background thread that calls markMessagesRead and reports through the handler: what 1 with the
 * ApiResult when it is ok, 0 with the result's message otherwise, -1 with a thrown AppException.
 */
package com.peltetec.notification;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

/**
 * 系统设置
 */
final class NotificationLoadThread extends Thread {
	private final Handler handler;
	final NotificationAdapter adapter;
	
	NotificationLoadThread(NotificationAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			ApiResult result = adapter.appContext.markMessagesRead();
			
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = result;
			}
			else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		}
		catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		// Reached after either branch or the catch, so the handler hears back on success, failure
		// and AppException alike.
		msg.sendToTarget();
	}
}
