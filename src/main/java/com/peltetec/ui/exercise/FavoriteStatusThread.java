/*
 * Asks AppContext on a worker thread whether the activity's exerciseId is already saved. It posts
 * the answer as what 1 (saved) or 0 (not saved), or -1 if an AppException is thrown, and attaches
 * no obj.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;

final class FavoriteStatusThread extends Thread {
    final ExerciseDetailActivity_shipin_demo activity;
    private final Handler handler;

    FavoriteStatusThread(ExerciseDetailActivity_shipin_demo activity_shipin_demo, Handler handler) {
        this.activity = activity_shipin_demo;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            message.what = ((AppContext) this.activity.getApplicationContext()).hasSavedItem(this.activity.exerciseId) ? 1 : 0;
        } catch (AppException e) {
            message.what = -1;
            e.printStackTrace();
        }
        message.sendToTarget();
    }
}
