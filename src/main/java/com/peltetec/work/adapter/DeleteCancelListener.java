/*
 * Handles the negative button of the delete-confirmation dialog by cancelling the dialog, so no
 * delete request is started.
 */
package com.peltetec.work.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final DeleteClickListener listener;

	DeleteCancelListener(DeleteClickListener deletelicklistener) {
		listener = deletelicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
