/*
 * Loads one page of works for activityId on a background thread and posts it to the activity's own
 * handler. On success the caller's resultCode becomes what, choosing the handler's initial,
 * refresh or append path. Failures use 0 with a message or -1 with the AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ExerciseList2;

final class WallLoadThread extends Thread {
	final ExerciseWorkingWallActivity activity;
	private final int page;
	private final int resultCode;

	WallLoadThread(ExerciseWorkingWallActivity activity, int page, int resultCode) {
		this.activity = activity;
		this.page = page;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		try {
			AppContext ac = (AppContext) activity.getApplication();
			ExerciseList2 sub = ac.getActivityWorkList(activity.activityId, page + "");
			ApiResult result = sub.getRes();
			if (result.isOk()) {
				// lastPage and pageIndex come from the server response and are written only on
				// success.
				activity.lastPage = sub.getLastPage();
				activity.pageIndex = sub.getPageIndex();

				msg.what = resultCode;
				msg.obj = sub;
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
