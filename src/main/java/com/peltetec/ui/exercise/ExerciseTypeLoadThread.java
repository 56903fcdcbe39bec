/*
 * Fetches the category list on a worker thread and posts it as what 1, the server's message as
 * what 0, or the caught AppException as what -1.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseCategoryList;

final class ExerciseTypeLoadThread extends Thread {
    final ExerciseTypeActivity activity;
    /**
     * Sent to loadTypeList as the string "1", so the list requested does not depend on the
     * activity.
     */
    private final int categoryId = 1;
    private final int flag = 1;
    private final Handler handler;

    ExerciseTypeLoadThread(ExerciseTypeActivity exerciseTypeActivity, Handler handler) {
        this.activity = exerciseTypeActivity;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            ExerciseCategoryList loadTypeList = ((AppContext) this.activity.getApplication()).loadTypeList(String.valueOf(this.categoryId));
            if (loadTypeList.getRes().isOk()) {
                message.what = 1;
                message.obj = loadTypeList;
            } else {
                message.what = 0;
                message.obj = loadTypeList.getRes().getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        // flag fixes arg1 at 1 on every outcome, so the handler treats this result as a refresh.
        message.arg1 = this.flag;
        message.sendToTarget();
    }
}
