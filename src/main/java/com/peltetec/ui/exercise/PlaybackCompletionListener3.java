/*
 * When playback ends, sets isPlaying to true and, if a player exists, rewinds it to 0 and records
 * position 0.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

final class PlaybackCompletionListener3 implements
		MediaPlayer.OnCompletionListener {
	final CopyOfExerciseDetailActivity activity;

	PlaybackCompletionListener3(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		activity.isPlaying = true;
		if (activity.player != null) {
			activity.player.seekTo(0);
			activity.recordPlayPosition(0);
		}
	}
}
