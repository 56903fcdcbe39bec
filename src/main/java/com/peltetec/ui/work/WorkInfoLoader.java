/*
 * Fetches share wording in the background and reports back through a handler. run loads a
 * ShareWord through the activity's app object, checks its validation result and sends one message
 * in every case.
 */
package com.peltetec.ui.work;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

final class WorkInfoLoader extends Thread {

	// 获取分享内容分发器，负责获取分享内容，并将结果发送给Handler
	private final Handler handler;

	final WorkInfoActivity activity;

	WorkInfoLoader(WorkInfoActivity workInfoActivity,
			Handler handler) {
		this.activity = workInfoActivity;
		this.handler = handler;
	}

	public final void run() {
		Message message = this.handler.obtainMessage();
		try {
			// 查询微博内容
			ShareWord shareWord = activity.app
					.loadShareMessage();
			ApiResult result = shareWord.getValidate();
			// The codes are the ones WorkInfoHandler switches on: 1 with the ShareWord, 0 with the
			// failure text, and -1 with the AppException.
			if (result.isOk()) {
				message.what = 1;
				message.obj = shareWord;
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
