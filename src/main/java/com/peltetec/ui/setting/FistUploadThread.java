package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

/**
 * Runs setMora with fistCode off the UI thread. It posts what 1 with the ApiResult, 0 with
 * its text, or -1 with the AppException.
 */
final class FistUploadThread extends Thread {
	
	final SetFistActivity activity;
	private final Handler handler;
	private final String fistCode;
	
	FistUploadThread(SetFistActivity activity, Handler handler, String fistCode) {
		this.activity = activity;
		this.handler = handler;
		this.fistCode = fistCode;
	}
	
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		activity.getApplication();
		try {
			ApiResult result = AppContext
					.setMora(fistCode);
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = result;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

}
