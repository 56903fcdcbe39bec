package com.peltetec.adapter.shop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;

/**
 * Calls app.downloadProps off the UI thread and posts exactly one message: 1 on true, 0 with an
 * error string on false, -1 with the AppException.
 */
final class DownloadThread extends Thread {

	final DownloadClickListener clickListener;
	private final Handler handler;
	private final String propId;

	DownloadThread(DownloadClickListener clickListener, Handler handler, String propId) {
		this.clickListener = clickListener;
		this.handler = handler;
		this.propId = propId;
	}

	public final void run() {

		boolean result = false;

		// Obtained up front so every path, including the catch, sends the same message once.
		Message message = this.handler.obtainMessage();

		try {

			result = this.clickListener.adapter.app.downloadProps(propId, propId);

			if (result) {
				message.what = 1;
				message.obj = result;
			} else {
				message.what = 0;
				message.obj = clickListener.adapter.context.getResources().getString(R.string.download_error);
			}

		} catch (AppException e) {

			e.printStackTrace();
			message.what = -1;
			message.obj = e;

		}

		message.sendToTarget();
	}


}
