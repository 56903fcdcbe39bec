package com.peltetec.util;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

/**
 * Ends the process when its message arrives, once the crash report's toast has been seen.
 */
final class ErrorReportHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		Process.killProcess(Process.myPid());
	}
}
