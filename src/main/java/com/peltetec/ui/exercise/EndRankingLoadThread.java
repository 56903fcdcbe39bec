/*
 * Fetches the end ranking for the activity's actId on a worker thread and posts one result message
 * to the given handler.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseEndRankingList;

final class EndRankingLoadThread extends Thread {
    final ExerciseWorkingEndRankingActivity activity;
    private final Handler handler;

    EndRankingLoadThread(ExerciseWorkingEndRankingActivity exerciseWorkingEndRankingActivity, Handler handler) {
        this.activity = exerciseWorkingEndRankingActivity;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            ExerciseEndRankingList loadEndRankingList = ((AppContext) this.activity.getApplication()).loadEndRankingList(this.activity.actId);
            // A response can arrive and still be rejected by the server; that case becomes what 0
            // with the server's message, kept apart from -1 for a thrown AppException.
            if (loadEndRankingList.getRes().isOk()) {
                message.what = 1;
                message.obj = loadEndRankingList;
            } else {
                message.what = 0;
                message.obj = loadEndRankingList.getRes().getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        // Sent after both the success path and the caught-exception path, so the handler gets one
        // message from either.
        message.sendToTarget();
    }
}
