/*
 * Checks on a background thread whether actId is among the application's saved items, and sends
 * the handler what 1 if it is, 0 if not, or -1 on AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class ListenCheckThread extends Thread {
	final CopyOfExerciseDetailActivity activity;
	private final Handler handler;

	ListenCheckThread(CopyOfExerciseDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			msg.what = ((AppContext) activity.getApplicationContext())
					.hasSavedItem(activity.actId) ? 1 : 0;
		} catch (AppException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
