/*
 * Asks the server to record a share of key and value on a worker thread, then sends what 1 to the
 * handler. If anything throws, the exception is printed and no message arrives.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

/**
 * 通知服务器记录分享的线程
 * 
 *
 */
final class DoodleUploadThread extends Thread {
	final DoodleActivity activity;
	private final Handler handler;
	private final String key;
	private final String value;

	DoodleUploadThread(DoodleActivity activity, String key, String value, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			// The success message follows only after postShare returns.
			activity.appContext.postShare(this.key, this.value);	// 让服务器记录分享

			Message msg = handler.obtainMessage();
			msg.what = 1;	// 记录完成
			msg.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
