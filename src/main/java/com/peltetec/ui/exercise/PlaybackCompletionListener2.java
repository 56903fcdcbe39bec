/*
 * On playback completion, stops the timer-driven progress updates and rewinds the player to the
 * start.
 */
package com.peltetec.ui.exercise;

import android.media.MediaPlayer;

final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final ExerciseDetailActivity_shipin_demo activity;

    PlaybackCompletionListener2(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        this.activity = activity_shipin_demo;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Set before the rewind so ProgressUpdateTask stops advancing; access$100 is then given
        // position 0.
        this.activity.progressPaused = true;
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.seekTo(0);
            ExerciseDetailActivity_shipin_demo.access$100(this.activity, 0);
        }
    }
}
