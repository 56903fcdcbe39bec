/*
 * Runs when the user confirms the delete dialog: it builds the result handler, starts a
 * DeleteThread with it, and then closes the dialog.
 */
package com.peltetec.work.adapter;

import android.content.DialogInterface;
import android.os.Handler;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DeleteClickListener listener;

	private final int position;
	private final String commentId;
	private final String ownerId;

	DeleteConfirmListener(DeleteClickListener deleteclicklistener, int i,
			String s, String s1) {
		listener = deleteclicklistener;
		position = i;
		commentId = s;
		ownerId = s1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Created here on the UI thread, so the handler is bound to the main looper and the
		// thread's result is processed there.
		final Handler handler = new DeleteResultHandler(this, position);
		(new DeleteThread(this, handler, commentId, ownerId)).start();
		dialoginterface.cancel();
	}
}
