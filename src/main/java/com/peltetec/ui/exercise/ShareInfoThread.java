/*
 * Fetches share phrases on a background thread. It sends them with what 1 when their validation
 * result is ok, 0 with its message otherwise, or -1 with an AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

final class ShareInfoThread extends Thread {
	final ExerciseWorkingInfoActivity activity;
	private final Handler handler;

	ShareInfoThread(ExerciseWorkingInfoActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			AppContext ac = activity.appContext;
			ShareWord shareInfoTmp = ac.loadShareMessage();
			ApiResult result = shareInfoTmp.getValidate();
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = shareInfoTmp;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.sendToTarget();
	}
}
