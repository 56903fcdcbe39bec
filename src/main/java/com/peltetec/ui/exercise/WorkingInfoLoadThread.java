/*
 * Fetches the share wording through the activity's appContext on a worker thread. It posts it as
 * what 1, the validation message as what 0, or the caught AppException as what -1, the codes
 * WorkingFileHandler handles.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ShareWord;

final class WorkingInfoLoadThread extends Thread {
    final ExerciseWorkingDetailActivity activity;
    private final Handler handler;

    WorkingInfoLoadThread(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity, Handler handler) {
        this.activity = exerciseWorkingDetailActivity;
        this.handler = handler;
    }

    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            ShareWord loadShareMessage = this.activity.appContext.loadShareMessage();
            // Success is judged by getValidate() on the ShareWord, not by a getRes() result as in
            // the other loaders.
            ApiResult validate = loadShareMessage.getValidate();
            if (validate.isOk()) {
                message.what = 1;
                message.obj = loadShareMessage;
            } else {
                message.what = 0;
                message.obj = validate.getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        message.sendToTarget();
    }
}
