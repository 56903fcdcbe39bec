package com.peltetec.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the crash report, then ends the process once the toast has been seen. Runs on the
	 * caller's Looper thread.
	 */
	public static void showErrorReport(Context context, String report) {
		Toast.makeText(context, report, Toast.LENGTH_LONG).show();
		new ErrorReportHandler().sendEmptyMessageDelayed(0, 3500);
	}
}
