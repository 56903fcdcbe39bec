/*
 * Asks the application context, off the main thread, whether the item with actId is saved. It
 * replies with msg.what 1 if it is saved, 0 if not, and -1 if the lookup throws, and it leaves
 * msg.obj unset.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class ListenStatusChecker extends Thread {
	final ExerciseDetailActivity_Test activity;
	private final Handler handler;
	ListenStatusChecker(ExerciseDetailActivity_Test activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	public void run(){
		Message msg = handler.obtainMessage();
		try {
			if(((AppContext)activity.getApplicationContext()).hasSavedItem(activity.actId)){
				msg.what = 1;
			}else{
				msg.what = 0;
			}
		} catch (AppException e) {
			msg.what = -1;
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
