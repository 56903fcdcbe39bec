/*
 * Merges one page of works into the activity's workList. pageCursor, fixed at construction,
 * decides whether the page goes before or after the existing items, and the loading layout is
 * hidden after every message.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

import java.util.List;

final class WorkingInfoHandler extends Handler {
    final ExerciseWorkingInfoActivity activity;
    private final String pageCursor;

    WorkingInfoHandler(ExerciseWorkingInfoActivity exerciseWorkingInfoActivity, String str) {
        this.activity = exerciseWorkingInfoActivity;
        this.pageCursor = str;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            List list = (List) message.obj;
            if (list.size() != 0) {
                // A "0" cursor means newer items, which go to the front
                if ("0".equals(this.pageCursor)) {
                    this.activity.workList.addAll(0, list);
                    // currentIndex is shifted by the inserted count so it still points at the same
                    // work: at index 2 with 3 items prepended, it becomes 5.
                    this.activity.currentIndex += list.size();
                } else {
                    this.activity.workList.addAll(list);
                }
                ExerciseWorkingInfoActivity.showLoadedState(this.activity);
                ExerciseWorkingInfoActivity.onListLoaded(this.activity, this.pageCursor);
            } else {
                // An empty page only refreshes the loaded state and skips onListLoaded.
                ExerciseWorkingInfoActivity.showLoadedState(this.activity);
            }
        } else if (message.what == 0) {
            ToastUtil.show(this.activity, message.obj.toString());
        } else if (message.what == -1) {
            ((AppException) message.obj).showToast(this.activity);
        }
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
