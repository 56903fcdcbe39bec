/*
 * Handles the Cancel button of the delete confirmation dialog by closing the dialog; onClick never
 * uses the stored activity.
 */
package com.peltetec.ui.work;

import android.content.DialogInterface;

/**
 * 取消删除
 * 
 * 
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {
	CancelDeleteListener(WorkInfoActivity activity) {
		this.activity = activity;
	}

	final WorkInfoActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
