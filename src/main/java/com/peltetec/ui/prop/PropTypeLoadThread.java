/*
 * Loads the prop categories off the main thread and posts exactly one message to the handler: what
 * 1 with the list, 0 with the server's message, or -1 with the AppException. arg1 is left unset,
 * since there is only one kind of request.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.PropsTypeList;

final class PropTypeLoadThread extends Thread {

	private final PropTypeActivity activity;
	private final Handler handler;

	PropTypeLoadThread(PropTypeActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();
		try {
			PropsTypeList typeList = ((AppContext) activity.getApplication()).loadPropTypes();
			if (typeList.getRes().isOk()) {
				message.what = 1;
				message.obj = typeList;
			} else {
				message.what = 0;
				message.obj = typeList.getRes().getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.sendToTarget();
	}
}
