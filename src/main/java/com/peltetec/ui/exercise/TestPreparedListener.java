/*
 * Starts playback once the player is prepared, but only when the reported video width or height is
 * non-zero; when both are 0 nothing happens. It sizes the seek bar to the duration and schedules a
 * TestProgressTask every 1000 ms starting now. It then passes the duration to updateProgress and
 * starts the player.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

import java.util.Timer;

final class TestPreparedListener implements MediaPlayer.OnPreparedListener {
	final ExerciseDetailActivity_Test activity;
	TestPreparedListener(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	public final void onPrepared(MediaPlayer mp) {
		activity.videoWidth = activity.player.getVideoWidth();
	    activity.videoHeight = activity.player.getVideoHeight();
	    if (activity.videoHeight != 0 || activity.videoWidth != 0) {
			int duration = activity.player.getDuration();
			int currentPosition = activity.player.getCurrentPosition();
			activity.soundSeekBar.setMax(duration);
			activity.soundSeekBar.setProgress(currentPosition);
			activity.playTimer = new Timer();
			activity.progressTask = new TestProgressTask(this);
		    activity.playTimer.schedule(activity.progressTask, 0, 1000);
		    activity.updateProgress(duration);
			
			activity.player.start();
	    }
	}
}
