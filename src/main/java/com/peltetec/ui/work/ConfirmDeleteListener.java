package com.peltetec.ui.work;

import android.content.DialogInterface;

/**
 * 确定删除
 * 
 * 
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	ConfirmDeleteListener(WorkInfoActivity activity) {
		this.activity = activity;
	}

	final WorkInfoActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		activity.showDialog(0);
		DeleteWorkHandler handler = new DeleteWorkHandler(activity);
		DeleteWorkThread thread = new DeleteWorkThread(activity, handler);
		thread.start();
		dialog.cancel();
	}
}
