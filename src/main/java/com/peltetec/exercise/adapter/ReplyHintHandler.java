/*
 * Runs on the thread that created it, the UI thread of the reply click. On any message it sets the
 * ExerciseWorkingInfoActivity input hint from the review_nick string, filled with the nickname.
 */
package com.peltetec.exercise.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;

final class ReplyHintHandler extends Handler {

	/**
	 * The message contents are ignored, and only its arrival matters.
	 */
	@Override
	public final void handleMessage(Message msg) {
		((ExerciseWorkingInfoActivity) host.host.context).messageInput
				.setHint(host.host.context.getResources().getString(
						R.string.review_nick, new Object[] { nickname }));
	}

	ReplyHintHandler(ReplyClickListener adapter, String nickname) {
		this.host = adapter;
		this.nickname = nickname;
	}

	private final String nickname;
	final ReplyClickListener host;
}
