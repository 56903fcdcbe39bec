/*
 * Timer task that calls access$800 with 1 on each tick of the schedule, unless progressPaused is
 * set on the activity.
 */
package com.peltetec.ui.exercise;

import java.util.TimerTask;

final class ProgressUpdateTask extends TimerTask {
    final MediaPreparedListener owner;

    ProgressUpdateTask(MediaPreparedListener mediaPreparedListener) {
        this.owner = mediaPreparedListener;
    }

    public final void run() {
        if (!this.owner.activity.progressPaused) {
            ExerciseDetailActivity_shipin_demo.access$800(this.owner.activity, 1);
        }
    }
}
