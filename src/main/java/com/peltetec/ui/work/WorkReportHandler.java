/*
 * Shows the outcome of a report message: 1 shows the success string, 0 shows the server text, and
 * -1 lets the AppException show its own toast.
 */
package com.peltetec.ui.work;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class WorkReportHandler extends Handler {

	final WorkReportActivity activity;

	WorkReportHandler(WorkReportActivity reportActivity) {
		this.activity = reportActivity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.show(this.activity,
					this.activity.getString(R.string.report_ok));
		} else if (msg.what == 0) {
			ToastUtil.show(this.activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(this.activity);
		}
		// The screen closes after every message, whatever its code, including codes outside these
		// three.
		ActivityHelper.getInstance();
		ActivityHelper.finishCurrentActivity();
	}

}
