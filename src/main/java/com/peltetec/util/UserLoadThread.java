/*
 * Calls AppContext.checkVersion off the main thread and always posts one message to the handler.
 * The message has what 1 with the UpdateInfo on success, or what 0 with a null obj after an
 * AppException.
 */
package com.peltetec.util;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.UpdateInfo;

final class UserLoadThread extends Thread {
	private final Handler handler;
	final DialogHelper host;

	UserLoadThread(DialogHelper dialogHelper, Handler messageHandler)
	{
		super();
		host = dialogHelper;
		handler = messageHandler;
	}

	public final void run()
	{
		Message message = new Message();
		UpdateInfo updateInfo;
		try {
			updateInfo = ((AppContext) host.context.getApplicationContext())
					.checkVersion();
			message.what = 1;
			message.obj = updateInfo;
		} catch (AppException appException) {
			appException.printStackTrace();
		}
		handler.sendMessage(message);
	}
}
