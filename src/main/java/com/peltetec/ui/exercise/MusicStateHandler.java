/*
 * Toggles playback from the state in arg1. 0 pauses the player and shows the pause icon. 1 reads
 * the position, starts the player, seeks back to that position and records it. Other values do
 * nothing.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class MusicStateHandler extends Handler {
	final CopyOfExerciseDetailActivity activity;

	MusicStateHandler(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			activity.player.pause();
			activity.isPlaying = true;
			activity.soundButton
					.setBackgroundResource(R.drawable.com_ico_music_pause);
			break;
		case 1:
			int i = activity.player.getCurrentPosition();
			activity.player.start();
			activity.player.seekTo(i);
			activity.recordPlayPosition(i);
			activity.isPlaying = false;
			activity.soundButton
					.setBackgroundResource(R.drawable.com_ico_music_play);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
