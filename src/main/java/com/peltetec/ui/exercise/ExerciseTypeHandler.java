/*
 * Applies category-list results from ExerciseTypeLoadThread to the activity: what 1 carries an
 * ExerciseCategoryList, 0 a server message and -1 an AppException. An arg1 of 1 means refresh and
 * any other value means load-more.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.ExerciseTypeAdapter;
import com.peltetec.model.ExerciseCategoryList;

final class ExerciseTypeHandler extends Handler {
    final ExerciseTypeActivity activity;
    /**
     * Written into the activity's pageIndex on each success, so pageIndex is reset to 1 whether
     * the result was a refresh or a load-more.
     */
    private final int typeId = 1;

    ExerciseTypeHandler(ExerciseTypeActivity exerciseTypeActivity) {
        this.activity = exerciseTypeActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.promptView.setVisibility(View.GONE);
            this.activity.pageIndex = this.typeId;
            ExerciseCategoryList exerciseCategoryList = (ExerciseCategoryList) message.obj;
            if (message.arg1 == 1) {
                // The first refresh creates the adapter, passing the activity's jumpToMyListen,
                // and turns on refresh and load-more; later refreshes replace the contents of
                // types in place.
                if (this.activity.typeAdapter == null) {
                    this.activity.types.addAll(exerciseCategoryList.getCategories());
                    this.activity.typeAdapter = new ExerciseTypeAdapter(this.activity, this.activity.types, this.activity.jumpToMyListen);
                    this.activity.typeListView.setAdapter(this.activity.typeAdapter);
                    this.activity.pullDownView.enableRefresh();
                    this.activity.pullDownView.enableLoadMore();
                } else {
                    this.activity.types.clear();
                    this.activity.types.addAll(exerciseCategoryList.getCategories());
                    this.activity.typeAdapter.notifyDataSetChanged();
                }
            } else {
                // Load-more only appends, so typeAdapter must already exist from an earlier
                // refresh.
                if (!"".equals(message.obj) && message.obj != null) {
                    this.activity.types.addAll(exerciseCategoryList.getCategories());
                }
                this.activity.typeAdapter.notifyDataSetChanged();
            }
        } else if (message.what == 0) {
            this.activity.promptView.setVisibility(View.VISIBLE);
            this.activity.promptView.setText(message.obj.toString());
        } else if (message.what == -1) {
            this.activity.promptView.setVisibility(View.GONE);
            ((AppException) message.obj).showToast(this.activity);
        }
        // Stops the matching pull-down indicator on success and failure alike, then dismisses
        // dialog 0.
        if (message.arg1 == 1) {
            this.activity.pullDownView.onRefreshComplete();
        } else {
            this.activity.pullDownView.onLoadMoreComplete();
        }
        this.activity.removeDialog(0);
    }
}
