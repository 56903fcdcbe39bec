/*
 * Runs appContext.getBindInfo with an empty argument on a background thread and prints any
 * AppException instead of rethrowing it.
 */
package com.peltetec.ui;

import com.peltetec.AppException;

/**
 * 处理登录
 */
final class AutoLoginThread extends Thread {
	final SlidingActivity activity;

	AutoLoginThread(SlidingActivity slidingactivity) {
		activity = slidingactivity;
	}
	
	@Override
	public final void run() {
		try {
			activity.appContext.getBindInfo("");
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

}
