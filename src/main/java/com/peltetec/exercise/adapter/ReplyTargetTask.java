/*
 * Thread that stores the reply target in static fields of ExerciseWorkingInfoActivity, then sends
 * an empty message so ReplyHintHandler updates the hint on the UI thread.
 */
package com.peltetec.exercise.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;

final class ReplyTargetTask extends Thread {

	@Override
	public final void run() {
		// These statics are shared by the whole activity class, so the last reply tap decides the
		// target. currentTouid receives the value passed as commentId, the reviewer's user id.
		ExerciseWorkingInfoActivity.currentType = nickname;
		ExerciseWorkingInfoActivity.currentTouid = commentId;
		Message msg = handler.obtainMessage();
		msg.sendToTarget();
	}

	ReplyTargetTask(ReplyClickListener adapter, String nickname,
			String commentId, Handler handler) {
		this.host = adapter;
		this.nickname = nickname;
		this.commentId = commentId;
		this.handler = handler;
	}

	private final String nickname;
	private final String commentId;
	private final Handler handler;
	final ReplyClickListener host;
}
