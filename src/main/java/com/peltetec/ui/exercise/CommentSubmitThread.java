/*
 * Posts the keyword text as a comment on the work currently shown, from a background thread. The
 * handler gets what 1 with the returned review, 0 with a message on refusal or on any
 * non-AppException throwable, or -1 with the AppException. Before the call it copies the current
 * work's ids into the activity.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ExerciseInfo;
import com.peltetec.model.ExerciseReview;
import com.peltetec.model.ExerciseWorkingBase;

final class CommentSubmitThread extends Thread {
	final ExerciseWorkingInfoActivity activity;
	private final Handler handler;
	private final String keyword;

	CommentSubmitThread(ExerciseWorkingInfoActivity activity, Handler handler, String keyword) {
		this.activity = activity;
		this.handler = handler;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			ExerciseInfo overallInfoTmp = ((ExerciseWorkingBase) activity.workList
					.get(activity.currentIndex)).getWorkInfo();
			activity.workId = overallInfoTmp.getWorkId();
			activity.workSubId = overallInfoTmp.getWorkSubId();
			// The shared static currentType is taken from the work only while it is still empty,
			// so a type set earlier is kept for later comments.
			if ("".equals(ExerciseWorkingInfoActivity.currentType)) {
				ExerciseWorkingInfoActivity.currentType = overallInfoTmp.getType();
			}
			AppContext ac = activity.appContext;
			ExerciseReview reply = AppContext.reviewActivityWork(activity.workId,
					ExerciseWorkingInfoActivity.currentType, keyword);
			ApiResult result = reply.getRes();
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = reply;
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
