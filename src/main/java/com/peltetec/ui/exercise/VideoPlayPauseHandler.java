/*
 * Toggles the demo media player from msg.arg1 as posted by VideoPlayStateChecker. With 0 it
 * pauses, sets isPrepared true and shows the pause icon. With 1 it restarts at the current
 * position, updates the progress text, sets isPrepared false and shows the play icon.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class VideoPlayPauseHandler extends Handler{
	final ExerciseDetailActivity_shipin_demo activity;
	VideoPlayPauseHandler(ExerciseDetailActivity_shipin_demo activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch(msg.arg1){
		case 0:
			activity.mediaPlayer.pause();
			activity.isPrepared = true;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_pause);
			break;
		case 1:
			int currentPosition = activity.mediaPlayer.getCurrentPosition();
			activity.mediaPlayer.start();
			activity.mediaPlayer.seekTo(currentPosition);
			activity.setProgressText(currentPosition);
			activity.isPrepared = false;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_play);
			break;
		}
		super.handleMessage(msg);
	}		
}
