/*
 * Runs every second and calls updateProgress(1) only while isPlaying is false.
 */
package com.peltetec.ui.exercise;

import java.util.TimerTask;

final class TestProgressTask extends TimerTask {
	final TestPreparedListener listener;
	
	TestProgressTask(TestPreparedListener listener) {
		this.listener = listener;
	}

	public final void run() {
		if(listener.activity.isPlaying == false){
			listener.activity.updateProgress(1);
		}
	}
};
