/*
 * When playback ends, sets isPlaying to true, rewinds the player to 0 and resets the progress
 * text, so the next play starts from the beginning.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

final class TestCompletionListener implements MediaPlayer.OnCompletionListener {
	final ExerciseDetailActivity_Test activity;
	TestCompletionListener(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mp) {
		activity.isPlaying = true;
		if(activity.player != null){
			activity.player.seekTo(0);
			activity.setProgressText(0);
		}
	}	
}
