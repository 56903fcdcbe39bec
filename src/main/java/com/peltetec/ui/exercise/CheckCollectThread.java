/*
 * Asks the application context on a background thread whether activity.actId is a saved item. It
 * posts what 1 if saved, 0 if not, or -1 on AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class CheckCollectThread extends Thread {
	private final Handler handler;
	final ExerciseDetailActivity activity;
	
	CheckCollectThread(ExerciseDetailActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			msg.what = ((AppContext) activity.getApplicationContext()).hasSavedItem(activity.actId) ? 1 : 0;
		} catch (AppException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		// The message is sent on every path, so the handler gets exactly one reply per run.
		msg.sendToTarget();
	}
}
