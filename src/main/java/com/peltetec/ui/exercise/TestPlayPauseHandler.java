/*
 * Toggles playback on the main thread from msg.arg1 as set by TestPlayStateChecker. With 0 it
 * pauses, sets isPlaying true and shows the pause icon. With 1 it resumes from the current
 * position, refreshes the progress text, sets isPlaying false and shows the play icon. Other
 * values change nothing.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class TestPlayPauseHandler extends Handler{
	final ExerciseDetailActivity_Test activity;
	TestPlayPauseHandler(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch(msg.arg1){
		case 0:
			activity.player.pause();
			activity.isPlaying = true;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_pause);
			break;
		case 1:
			int currentPosition = activity.player.getCurrentPosition();
			activity.player.start();
			activity.player.seekTo(currentPosition);
			activity.setProgressText(currentPosition);
			activity.isPlaying = false;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_play);
			break;
		}
		super.handleMessage(msg);
	}		
}
