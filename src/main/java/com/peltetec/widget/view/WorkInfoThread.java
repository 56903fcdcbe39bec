/*
 * Sends a like request for the owner's current work off the calling thread and posts the outcome
 * to the given Handler: code 1 with the ApiResult, 0 with text on refusal or unexpected error, -1
 * with the AppException.
 */
package com.peltetec.widget.view;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class WorkInfoThread extends Thread {

	WorkInfoThread(WorkItemView workitemview, Handler handler) {
		super();
		owner = workitemview;
		this.handler = handler;
	}

	public final void run() {
		Message message = handler.obtainMessage();
		try {
			String aid = owner.currentItem.getWorkInfo().getWid();
			ApiResult apiResult = owner.appContext.likeWork(aid);
			if (apiResult.isOk()) {
				message.what = 1;
				message.obj = apiResult;
			} else {
				message.what = 0;
				message.obj = apiResult.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		} catch (Throwable e) {
			e.printStackTrace();
			message.what = 0;
			message.obj = e.toString();
		}
		// Reached on every path, so each run sends one reply.
		message.sendToTarget();
	}

	private final Handler handler;
	final WorkItemView owner;
}
