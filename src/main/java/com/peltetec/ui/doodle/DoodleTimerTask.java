/*
 * On each timer tick, posts a new Message with what 1 and the activity's timer as obj to
 * resultHandler, which moves the work onto that handler's thread.
 */
package com.peltetec.ui.doodle;

import android.os.Message;

import java.util.TimerTask;

/**
 * <p>
 * 定时向页面发送消息的任务
 * <p>
 * 
 */
final class DoodleTimerTask extends TimerTask{
	final DoodleActivity activity;
	DoodleTimerTask(DoodleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		msg.what = 1;
		msg.obj = activity.timer;
		activity.resultHandler.sendMessage(msg);
	}
}
