/*
 * Loads one exercise's detail by the given key on a worker thread. It posts the Exercise to the
 * handler as what 1, the server message as what 0, or the caught AppException as what -1.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.Exercise;

final class ExerciseDetailLoadThread extends Thread {
    final ExerciseDetailActivity_shipin_demo activity;
    private final Handler handler;
    private final String key;

    ExerciseDetailLoadThread(ExerciseDetailActivity_shipin_demo activity_shipin_demo, Handler handler, String str) {
        this.activity = activity_shipin_demo;
        this.handler = handler;
        this.key = str;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            this.activity.getApplication();
            // getActivityDetail is called statically on AppContext; the getApplication() call
            // before it does not feed into this lookup.
            Exercise exercise = AppContext.getActivityDetail(this.key);
            ApiResult res = exercise.getRes();
            if (res.isOk()) {
                message.what = 1;
                message.obj = exercise;
            } else {
                message.what = 0;
                message.obj = res.getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        // Sent on each path that returns normally, once what and obj are set.
        message.sendToTarget();
    }
}
