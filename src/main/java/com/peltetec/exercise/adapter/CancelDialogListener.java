/*
 * Negative-button handler for the review delete confirmation that ReviewDeleteClickListener
 * builds: it cancels the dialog and sends no delete request.
 */
package com.peltetec.exercise.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	CancelDialogListener(ReviewDeleteClickListener adapter) {
		this.host = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final ReviewDeleteClickListener host;
}
