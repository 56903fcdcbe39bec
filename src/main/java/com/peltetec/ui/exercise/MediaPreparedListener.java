/*
 * Once the media player is prepared, sizes the seek bar to the duration in milliseconds, starts a
 * one-second progress timer, reports the duration to access$800 and begins playback.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

import java.util.Timer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final ExerciseDetailActivity_shipin_demo activity;

    MediaPreparedListener(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        this.activity = activity_shipin_demo;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = this.activity.mediaPlayer.getDuration();
        int currentPosition = this.activity.mediaPlayer.getCurrentPosition();
        this.activity.seekBar.setMax(duration);
        this.activity.seekBar.setProgress(currentPosition);
        // A new Timer is created on each preparation; the task runs at once and then every 1000 ms
        // on the timer's own thread.
        this.activity.timer = new Timer();
        this.activity.timerTask = new ProgressUpdateTask(this);
        this.activity.timer.schedule(this.activity.timerTask, 0, 1000);
        ExerciseDetailActivity_shipin_demo.access$800(this.activity, duration);
        this.activity.mediaPlayer.start();
    }
}
