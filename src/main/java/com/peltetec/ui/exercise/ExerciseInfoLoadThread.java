/*
 * Deletes the work currently shown through the API on a background thread. The handler gets what 1
 * with the deleted work's info, 0 with a message on refusal or on any non-AppException throwable,
 * and -1 with the AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ExerciseInfo;
import com.peltetec.model.ExerciseWorkingBase;

final class ExerciseInfoLoadThread extends Thread {
	final ExerciseWorkingInfoActivity activity;
	private final Handler handler;

	ExerciseInfoLoadThread(ExerciseWorkingInfoActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			// currentIndex is read when the thread runs, not when it is created, so the work
			// selected at that moment is the one removed.
			ExerciseInfo overallInfoTmp = ((ExerciseWorkingBase) activity.workList
					.get(activity.currentIndex)).getWorkInfo();
			AppContext ac = activity.appContext;
			ApiResult result = AppContext.deleteActivityWork(
					overallInfoTmp.getWorkId(), overallInfoTmp.getWorkSubId());
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = overallInfoTmp;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		} catch (Throwable t) {
			t.printStackTrace();
			msg.what = 0;
			msg.obj = t.toString();
		}

		msg.sendToTarget();
	}
}
