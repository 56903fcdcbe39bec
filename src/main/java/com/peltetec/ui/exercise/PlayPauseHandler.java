/*
 * Toggles playback on the main thread from msg.arg1, which PlaybackStateThread sets to 0 when the
 * player was playing and 1 when it was not. 0 pauses, sets isPlaying true and shows the pause
 * icon. 1 starts, seeks back to the position read before start, updates progress, sets isPlaying
 * false and shows the play icon.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class PlayPauseHandler extends Handler {
	final ExerciseDetailActivity activity;
	PlayPauseHandler(ExerciseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			activity.player.pause();
			activity.isPlaying = true;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_pause);
			break;
		case 1:
			int current = activity.player.getCurrentPosition();
			activity.player.start();
			activity.player.seekTo(current);
			ExerciseDetailActivity.updateProgress(activity, current);
			
			activity.isPlaying = false;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_play);
			break;
		}
		super.handleMessage(msg);
	}
}
