/*
 * Removes the activity's actId from the application's saved items on a background thread, sending
 * what 1 on success or -1 on AppException; no object is attached.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class ListenAddThread extends Thread {
	final CopyOfExerciseDetailActivity activity;
	private final Handler handler;

	ListenAddThread(CopyOfExerciseDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			((AppContext) activity.getApplicationContext())
					.removeSavedItem(activity.actId);
			msg.what = 1;
		} catch (AppException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
