/*
 * Applies a comment submission result on the UI thread. On what 1 it inserts the returned review
 * at the top of the current work's review list and refreshes the adapter; on 0 it toasts the
 * message; on -1 it shows the exception's toast.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ExerciseReview;
import com.peltetec.model.ExerciseWorkingBase;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class CommentPostHandler extends Handler {
	final ExerciseWorkingInfoActivity activity;

	CommentPostHandler(ExerciseWorkingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ExerciseReview reply = (ExerciseReview) msg.obj;
			((ExerciseWorkingBase) activity.workList.get(activity.currentIndex)).getReviewList().getEList()
					.add(0, reply);
			activity.workAdapter.notifyDataSetChanged();
		} else if (msg.what == 0) {
			ToastUtil.show(activity,
					msg.obj.toString());
		} else if (msg.what == -1) {
			AppException e = (AppException) msg.obj;
			e.showToast(activity);
		}
		// The input is cleared, its hint reset and dialog 0 dismissed for every code.
		activity.messageInput.setText("");
		activity.messageInput.setHint(activity.getResources()
				.getString(R.string.review_msg));
		activity.removeDialog(0);
	}
}
