/*
 * Sends a user report off the UI thread. The activity's app object reports the activity's toUid
 * and reportType together with the supplied text, and then exactly one message is posted to the
 * handler.
 */
package com.peltetec.ui.work;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class ReportSubmitThread extends Thread {

	final WorkReportActivity activity;

	private final String content;

	private final Handler handler;

	ReportSubmitThread(WorkReportActivity activity, Handler handler,
			String content) {
		this.activity = activity;
		this.handler = handler;
		this.content = content;
	}

	public final void run() {
		Message message = this.handler.obtainMessage();
		try {
			ApiResult result = this.activity.app.reportUser(
					this.activity.toUid, this.activity.reportType,
					this.content);
			// The codes are: what=1 carries the ApiResult, 0 carries the server's message text,
			// and -1 carries the caught AppException. sendToTarget runs on every path, so the
			// handler always gets one reply.
			if (result.isOk()) {
				message.what = 1;
				message.obj = result;
			} else {
				message.what = 0;
				message.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.sendToTarget();
	}

}
