/*
 * Shows a crash report from a background thread.
 */
package com.peltetec;

import android.content.Context;
import android.os.Looper;

import com.peltetec.util.ToastUtil;

final class ErrorReportThread extends Thread {
	private final Context context;
	private final String report;
	
	final AppException owner;
	
	ErrorReportThread(AppException exception, Context context, String report) {
		super();
		this.owner = exception;
		this.context = context;
		this.report = report;
	}
	
	public final void run() {
        // A Toast needs a Looper on the calling thread; this thread prepares its own and then
        // loops, so run() stays blocked in Looper.loop() after showing the report.
        Looper.prepare();
        ToastUtil.showErrorReport(this.context, this.report);
        Looper.loop();
    }
}
