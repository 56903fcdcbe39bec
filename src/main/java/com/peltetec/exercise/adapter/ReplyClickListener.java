/*
 * Handles the reply button on a review row. A tap starts a ReplyTargetTask that records the reply
 * target, and that task then signals a ReplyHintHandler to set the input hint to the reviewer's
 * nickname. The third constructor argument receives the reviewer's user id from ReviewListAdapter.
 */
package com.peltetec.exercise.adapter;

import android.os.Handler;
import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Handler handler = new ReplyHintHandler(this, nickname);
		Thread reply = new ReplyTargetTask(this, commentId, nickname, handler);
		reply.start();
	}

	ReplyClickListener(ReviewListAdapter adapter, String nickname,
			String commentId) {
		this.host = adapter;
		this.nickname = nickname;
		this.commentId = commentId;
	}

	private final String nickname;
	private final String commentId;
	final ReviewListAdapter host;
}
