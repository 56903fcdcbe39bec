/*
 * Handles the delete button on a review row. It shows a confirmation dialog whose positive button
 * passes the row position, author id and comment id to DeleteConfirmListener, and whose negative
 * button only cancels.
 */
package com.peltetec.exercise.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.peltetec.ui.R;

final class ReviewDeleteClickListener implements View.OnClickListener {
	ReviewDeleteClickListener(ReviewListAdapter adapter, int position,
			String authorId, String commentId) {
		this.host = adapter;
		this.position = position;
		this.authorId = authorId;
		this.commentId = commentId;
	}

	/**
	 * Message and button texts come from string resources of the adapter's context. The dialog
	 * also needs that context, so it must be an activity context.
	 */
	@Override
	public final void onClick(View v) {
		(new AlertDialog.Builder(host.context))
				.setMessage(
						host.context.getResources().getString(
								R.string.sure_delete))
				.setPositiveButton(
						host.context.getResources().getString(R.string.sure),
						new DeleteConfirmListener(this, position, authorId,
								commentId))
				.setNegativeButton(
						host.context.getResources()
								.getString(R.string.cancel),
						new CancelDialogListener(this)).show();
	}

	private final int position;
	private final String authorId;
	private final String commentId;
	final ReviewListAdapter host;
}
