/*
 * Timer task that ExercisePreparedListener runs every second. While the activity's isPlaying flag
 * is false, it calls sendProgressMessage with 1.
 */
package com.peltetec.ui.exercise;

import java.util.TimerTask;

final class ExerciseProgressTask extends TimerTask {
	final ExercisePreparedListener listener;
	
	ExerciseProgressTask(ExercisePreparedListener listener) {
		this.listener = listener;
	}

	public final void run() {
		if(listener.activity.isPlaying == false){
			ExerciseDetailActivity.sendProgressMessage(listener.activity, 1);
		}
	}
};
