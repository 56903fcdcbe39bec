/*
 * Restarts the loading task through DoodleActivity.startLoadingTask when the dialog's retry button
 * is pressed.
 */
package com.peltetec.ui.doodle;

import android.content.DialogInterface;

/**
 * <p>
 * 重试按钮
 * </p>
 * 
 */
// 点击重试
final class DoodleRetryDialogListener implements
		DialogInterface.OnClickListener {
	final DoodleActivity activity;
	DoodleRetryDialogListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DoodleActivity.startLoadingTask(activity);
	}
}
