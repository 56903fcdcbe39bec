/*
 * Loads the like ranking for the activity's actId on a worker thread and posts a what 1, 0 or -1
 * result to the handler.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseLikeList;

final class ExerciseRankLoadThread extends Thread {
    final ExerciseRankActivity activity;
    /**
     * Fixed at 1 and copied into arg1, so every result from this thread is handled as a refresh,
     * not a load-more.
     */
    private final int flag = 1;
    private final Handler handler;

    ExerciseRankLoadThread(ExerciseRankActivity exerciseRankActivity, Handler handler) {
        this.activity = exerciseRankActivity;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            ExerciseLikeList loadRankList = ((AppContext) this.activity.getApplication()).loadRankList(this.activity.actId);
            // A non-ok response becomes what 0 with the server message instead of the list.
            if (loadRankList.getRes().isOk()) {
                message.what = 1;
                message.obj = loadRankList;
            } else {
                message.what = 0;
                message.obj = loadRankList.getRes().getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        message.arg1 = this.flag;
        message.sendToTarget();
    }
}
