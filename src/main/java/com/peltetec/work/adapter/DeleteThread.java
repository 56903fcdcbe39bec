/*
 * Calls the delete-review API off the UI thread and reports the outcome as a single message to the
 * handler. Every path through run reaches sendToTarget.
 */
package com.peltetec.work.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class DeleteThread extends Thread {
	final DeleteConfirmListener listener;

	private final Handler handler;

	private final String commentId;

	private final String ownerId;

	DeleteThread(DeleteConfirmListener deleteconfirmlistener,
			Handler s, String s1, String s2) {
		listener = deleteconfirmlistener;
		handler = s;
		commentId = s1;
		ownerId = s2;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();
		ApiResult apiresult = null;
		try {
			AppContext appContext = listener.listener.adapter.appContext;
			// Passes commentId and ownerId in the order they were received from
			// DeleteConfirmListener.
			apiresult = AppContext.deleteWorkReview(commentId, ownerId);
			// what 1 carries the whole ApiResult, and what 0 carries only the message from
			// getMsg().
			if (apiresult.isOk()) {
				message.what = 1;
				message.obj = apiresult;
			} else {
				message.what = 0;
				message.obj = apiresult.getMsg();
			}
		} catch (AppException appexception) {
			appexception.printStackTrace();
			message.what = -1;
			message.obj = appexception;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			message.what = -2;
		}
		message.sendToTarget();
	}
}
