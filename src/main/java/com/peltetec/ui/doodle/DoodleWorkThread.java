/*
 * Loads the share text set on a worker thread and reports to the given handler. what is 1 with the
 * ShareWord when its validation is ok, 0 with the server message otherwise, and -1 with the
 * AppException; DoodleUploadHandler reads these codes.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

/**
 * <p>
 * 获取系统分享信息
 * </p>
 * 
 */

final class DoodleWorkThread extends Thread {
	final DoodleActivity activity;
	private final Handler handler;

	DoodleWorkThread(DoodleActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		try {
			final ShareWord swEntity = activity.appContext.loadShareMessage();
			// 避免结果为空的情况
			final ApiResult res = swEntity.getValidate();
			if (res.isOk()) {
				msg.what = 1;
				msg.obj = swEntity;
			} else {
				msg.what = 0;
				msg.obj = res.getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.sendToTarget();
	}
}
