/*
 * Background thread that loads share text through the adapter's appContext and reports to the
 * handler: what 1 with the ShareWord when its validation is ok, 0 with the validation message
 * otherwise, -1 with a thrown AppException.
 */
package com.peltetec.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

/**
 *  获取分享语句
 */
final class AchieveLoadThread extends Thread {
	private final Handler handler;
	final AchieveButtonListener listener;
	
	AchieveLoadThread(AchieveButtonListener listener, Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			ShareWord bean = listener.adapter.appContext.loadShareMessage();
			// Success is judged by the ApiResult carried inside the ShareWord, not by a separate
			// call.
			ApiResult result = bean.getValidate();
			
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = bean;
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
		msg.sendToTarget();
	}
}
