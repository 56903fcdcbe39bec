/*
 * Fetches a page of work entries on a background thread and reports to the given handler: what 1
 * with the entry list, 0 with a server or error message, -1 with the AppException. On success it
 * first updates the activity's paging flags firstPage and pageStep, according to the direction
 * given in type.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.WorkList3;

import java.util.List;

final class CommentLoadThread extends Thread {
	final ExerciseWorkingInfoActivity activity;
	private final Handler handler;
	private final String type;

	CommentLoadThread(ExerciseWorkingInfoActivity activity, Handler handler, String type) {
		this.activity = activity;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			AppContext ac = activity.appContext;
			WorkList3 workList3 = ac.getWorkDetail(activity.workId, type, activity.workType,
					activity.touid);
			ApiResult result = workList3.getRes();
			if (result.isOk()) {
				// Type "2" refreshes both flags, "0" (used when nearing the start) only firstPage,
				// and "1" (used when nearing the end) only pageStep; any other type leaves both
				// unchanged.
				if ("2".equals(type)) {
					activity.firstPage = workList3.getPrev();
					activity.pageStep = workList3.getNext();
				} else if ("0".equals(type)) {
					activity.firstPage = workList3.getPrev();
				} else if ("1".equals(type)) {
					activity.pageStep = workList3.getNext();
				}

				List list = workList3.getWorkingBases();
				msg.what = 1;
				msg.obj = list;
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
