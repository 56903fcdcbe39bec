/*
 * Positive-button handler for the review delete confirmation. A tap starts a DeleteReviewTask
 * thread for the review's author id and comment id, then closes the dialog at once without waiting
 * for the result.
 */
package com.peltetec.exercise.adapter;

import android.content.DialogInterface;
import android.os.Handler;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	DeleteConfirmListener(ReviewDeleteClickListener adapter, int position, String authorId, String commentId) {
		this.host = adapter;
		this.position = position;
		this.authorId = authorId;
		this.commentId = commentId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The handler is created here, during the dialog click on the UI thread, so the task's
		// result message is handled on that thread.
		Handler handler = new DeleteResultHandler(this, position);
		Thread delete = new DeleteReviewTask(this, handler, authorId, commentId);
		delete.start();
		dialog.cancel();
	}

	private final int position;
	private final String authorId;
	private final String commentId;
	final ReviewDeleteClickListener host;
}
