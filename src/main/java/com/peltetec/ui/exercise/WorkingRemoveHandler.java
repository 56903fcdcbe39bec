/*
 * Applies a removal result: what 1 deletes the work at currentIndex from workList and refreshes
 * the adapter and the loaded state, 0 and -1 show a toast, and dialog 0 is dismissed every time.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

final class WorkingRemoveHandler extends Handler {
    final ExerciseWorkingInfoActivity activity;

    WorkingRemoveHandler(ExerciseWorkingInfoActivity exerciseWorkingInfoActivity) {
        this.activity = exerciseWorkingInfoActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // currentIndex must still point at the removed work, so it must not change between the
            // request and this message.
            this.activity.workList.remove(this.activity.currentIndex);
            this.activity.workAdapter.notifyDataSetChanged();
            ExerciseWorkingInfoActivity.showLoadedState(this.activity);
        } else if (message.what == 0) {
            ToastUtil.show(this.activity, message.obj.toString());
        } else if (message.what == -1) {
            ((AppException) message.obj).showToast(this.activity);
        }
        this.activity.removeDialog(0);
    }
}
