/*
 * Receives the joined-works result: what 1 replaces the activity's workingList and redraws it
 * through showWorkingList, 0 and -1 show a toast, and dialog 0 is dismissed for every message.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ExerciseWorkingList;
import com.peltetec.util.ToastUtil;

final class WorkingDetailHandler extends Handler {
    final ExerciseWorkingDetailActivity activity;

    WorkingDetailHandler(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity) {
        this.activity = exerciseWorkingDetailActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // workingList is swapped rather than merged, so earlier entries are dropped.
            this.activity.workingList = ((ExerciseWorkingList) message.obj).getWorkList();
            ExerciseWorkingDetailActivity.showWorkingList(this.activity);
        } else if (message.what == 0) {
            ToastUtil.show(this.activity, message.obj.toString());
        } else if (message.what == -1) {
            ((AppException) message.obj).showToast(this.activity);
        }
        this.activity.removeDialog(0);
    }
}
