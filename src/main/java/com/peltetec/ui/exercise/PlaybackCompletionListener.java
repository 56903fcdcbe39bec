/*
 * When playback ends, sets isPlaying true; if the player still exists, it rewinds to 0, resets the
 * progress display to 0 and shows the pause icon, the same flag and icon a pause sets.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

import com.peltetec.ui.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final ExerciseDetailActivity activity;
	PlaybackCompletionListener(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.isPlaying = true;

		if (activity.player != null) {
			activity.player.seekTo(0);
			ExerciseDetailActivity.updateProgress(activity, 0);
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_pause);
		}
	}
}
