/*
 * Joins the activity with the given id on a background thread and sends the handler what 1 with
 * the activity URL on success, 0 with the server message, or -1 with the AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.Exercise;

final class DetailLoadThread extends Thread {
	final CopyOfExerciseDetailActivity activity;
	private final Handler handler;
	private final String id;

	DetailLoadThread(CopyOfExerciseDetailActivity activity, Handler handler, String id) {
		this.activity = activity;
		this.handler = handler;
		this.id = id;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			activity.getApplication();
			Exercise exercise = AppContext.joinActivity(id);
			ApiResult result = exercise.getResult();
			if (result.isSuccess()) {
				msg.what = 1;
				msg.obj = exercise.getActUrl();
			} else {
				msg.what = 0;
				msg.obj = result.getMessage();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.sendToTarget();
	}
}
