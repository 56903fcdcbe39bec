/*
 * Runs loadInviteMessage off the UI thread and sends the handler what 1 with the ShareWord when
 * its validation is ok, 0 with the result's message otherwise, or -1 with the AppException.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

final class SnsBindCheckThread extends Thread {
	
	final SetSNSBindActivity activity;
	private final Handler handler;
	
	SnsBindCheckThread(SetSNSBindActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			ShareWord item = activity.appContext.loadInviteMessage();
			ApiResult result = item.getValidate();
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = item;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		// sendToTarget delivers to the handler the message was obtained from.
		msg.sendToTarget();
	}

}
