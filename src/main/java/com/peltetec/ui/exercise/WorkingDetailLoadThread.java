/*
 * Loads the works joined for the activity's actId on a worker thread. It posts them as what 1, the
 * server's message as what 0, or the caught AppException as what -1, which is the form
 * WorkingDetailHandler reads.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseWorkingList;

final class WorkingDetailLoadThread extends Thread {
    final ExerciseWorkingDetailActivity activity;
    private final Handler handler;

    WorkingDetailLoadThread(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity, Handler handler) {
        this.activity = exerciseWorkingDetailActivity;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            this.activity.getApplication();
            // The lookup is the static AppContext.getJoinedWorks; the getApplication() result
            // above is not used for it.
            ExerciseWorkingList joinedWorks = AppContext.getJoinedWorks(this.activity.actId);
            if (joinedWorks.getRes().isOk()) {
                message.what = 1;
                message.obj = joinedWorks;
            } else {
                message.what = 0;
                message.obj = joinedWorks.getRes().getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        message.sendToTarget();
    }
}
