/*
 * Updates the time labels. An arg1 of 1 refreshes the progress text from the player's position.
 * Any other value is read as a duration in milliseconds and shown as minutes and seconds. Messages
 * are ignored when there is no player.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TestProgressTextHandler extends Handler{
	final ExerciseDetailActivity_Test activity;
	TestProgressTextHandler(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		try{
			if(activity.player != null){
				if (msg.arg1 == 1) {
					activity.setProgressText(activity.player.getCurrentPosition());
				}else{
					activity.totalTimeView.setVisibility(View.VISIBLE);
					// For arg1 = 125000, min is 2 and sec is 5, shown as "2:05" by the
					// zero-padding branch.
					int min  = (int)msg.arg1/1000/60;
					int sec = (int)msg.arg1/1000%60;
					if(sec < 10){
						activity.totalTimeView.setText(min+":0"+sec);
					}else{
						activity.totalTimeView.setText(min+":"+sec);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
