/*
 * Updates playback time views on the main thread and does nothing when there is no player. arg1 1
 * refreshes progress from the current position; any other arg1 is a duration in milliseconds shown
 * as m:ss, so 125000 gives 2 minutes and 5 seconds, displayed "2:05".
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoProgressHandler extends Handler {
	final ExerciseDetailActivity activity;
	
	VideoProgressHandler(ExerciseDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		try {
			if (activity.player != null) {
				if (msg.arg1 == 1) {
					ExerciseDetailActivity.updateProgress(activity, activity.player.getCurrentPosition());
				} else {
					activity.totalTimeView.setVisibility(View.VISIBLE);
					int min = msg.arg1 / 1000 / 60;
					int sec = msg.arg1 / 1000 % 60;
					if (sec < 10) {
						activity.totalTimeView.setText(min + ":0" + sec);
					} else {
						activity.totalTimeView.setText(min + ":" + sec);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
