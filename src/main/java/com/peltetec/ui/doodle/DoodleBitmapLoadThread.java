package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.util.ImageLoader;

//读取活动底图
final class DoodleBitmapLoadThread extends Thread {
	final DoodleActivity activity;
	private final Handler handler;
	private final String path;

	DoodleBitmapLoadThread(DoodleActivity activity,final Handler handler, final String path) {
		this.activity = activity;
		this.handler = handler;
		this.path = path;
	}

	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		// Loads on this worker thread and may yield null, which DoodleBitmapHandler reports as a load
		// error. what stays at its default.
		msg.obj = ImageLoader.loadBitmap(path, 0, 0);
		msg.sendToTarget();// 把msg对象传递给handler.
	}
}
