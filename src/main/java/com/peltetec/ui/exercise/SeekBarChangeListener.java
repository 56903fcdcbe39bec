/*
 * Lets the user drag the seek bar to move playback, pausing timer-driven progress while the thumb
 * is held.
 */
package com.peltetec.ui.exercise;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final ExerciseDetailActivity_shipin_demo activity;

    SeekBarChangeListener(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        // The byte argument only selects the private constructor and is ignored.
        this(activity_shipin_demo, (byte) 0);
    }

    private SeekBarChangeListener(ExerciseDetailActivity_shipin_demo activity_shipin_demo, byte b) {
        this.activity = activity_shipin_demo;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.progressPaused = true;
    }

    /**
     * Progress is in milliseconds because MediaPreparedListener sets the bar's max to the media
     * duration; with no player, progressPaused stays true.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.start();
            this.activity.mediaPlayer.seekTo(progress);
            ExerciseDetailActivity_shipin_demo.access$100(this.activity, progress);
            this.activity.progressPaused = false;
        }
    }
}
