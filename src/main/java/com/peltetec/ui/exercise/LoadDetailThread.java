/*
 * Calls AppContext.joinActivity with detailId on a background thread and posts the outcome to
 * handler. It sends what 1 with the join URL when the response is OK, what 0 with the response
 * message otherwise, and what -1 with the AppException itself as obj.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.Exercise;

final class LoadDetailThread extends Thread {
    final ExerciseDetailActivity activity;
    private final String detailId;
    private final Handler handler;
    LoadDetailThread(ExerciseDetailActivity detailActivity, Handler detailHandler, String detailId) {
		activity=detailActivity;
		handler=detailHandler;
		this.detailId=detailId;
	}
	
	@Override
	public final void run(){
		Message msg = handler.obtainMessage();
		try {
			activity.getApplication();
			Exercise exercise = AppContext.joinActivity(detailId);

			if (exercise.getRes().isOk()) {
				msg.what = 1;
				msg.obj = exercise.getJoinUrl();
			} else {
				msg.what = 0;
				msg.obj = exercise.getRes().getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
