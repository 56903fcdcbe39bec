/*
 * Removes activity.actId from the application context's saved items on a background thread. It
 * posts what 1 on success or -1 on AppException, always leaving msg.obj unset.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class ListenRequestThread extends Thread {
	private final Handler handler;
	final ExerciseDetailActivity activity;
	
	ListenRequestThread(ExerciseDetailActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
			((AppContext) activity.getApplicationContext()).removeSavedItem(activity.actId);
			msg.what = 1;
		} catch (AppException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		
		msg.sendToTarget();
	}
}
