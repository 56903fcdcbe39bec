/*
 * Loads one page of the user's joined exercises, filtered by the activity's filterType, on a
 * background thread. It sends what 1 with the list, 0 with a message, or -1 with the AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ExerciseList;

final class MyExerciseLoadThread extends Thread {
	final MyExerciseActivity activity;
	private final Handler handler;
	private final int page;
	private final int resultFlag;

	MyExerciseLoadThread(MyExerciseActivity activity, Handler handler, int page, int resultFlag) {
		this.activity = activity;
		this.handler = handler;
		this.page = page;
		this.resultFlag = resultFlag;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			AppContext ac = activity.appContext;
			ExerciseList exerciseList = ac.loadJoinedList(activity.filterType, "" + page);
			ApiResult result = exerciseList.getRes();
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = exerciseList;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		// resultFlag goes into arg1 on every path, errors included, so the handler can tell a
		// refresh (1) from a load-more when closing the pull indicator.
		msg.arg1 = resultFlag;
		msg.sendToTarget();
	}
}
