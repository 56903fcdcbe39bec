/*
 * Once the media player is prepared, sizes the seek bar to the track duration and sets it to the
 * current position. It then starts a one-second timer that drives progress updates, passes the
 * duration to sendProgressMessage, and starts playback last.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

import java.util.Timer;

final class ExercisePreparedListener implements MediaPlayer.OnPreparedListener {
	final ExerciseDetailActivity activity;
	ExercisePreparedListener(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	public final void onPrepared(MediaPlayer mp) {
		int duration = activity.player.getDuration();
		int currentPosition = activity.player.getCurrentPosition();
		activity.soundSeekBar.setMax(duration);
		activity.soundSeekBar.setProgress(currentPosition);
		activity.playTimer = new Timer();
		activity.progressTask = new ExerciseProgressTask(this);
	    activity.playTimer.schedule(activity.progressTask, 0, 1000);
	    ExerciseDetailActivity.sendProgressMessage(activity, duration);
		
		activity.player.start();
	}
}
