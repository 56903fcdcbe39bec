/*
 * Applies rank-list results from ExerciseRankLoadThread to the activity: what 1 carries an
 * ExerciseLikeList, 0 a server message and -1 an AppException. arg1 separates a refresh (1) from a
 * load-more (any other value).
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.RankAdapter;
import com.peltetec.model.ExerciseLikeList;

final class ExerciseRankHandler extends Handler {
    final ExerciseRankActivity activity;

    ExerciseRankHandler(ExerciseRankActivity exerciseRankActivity) {
        this.activity = exerciseRankActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.promptView.setVisibility(View.GONE);
            ExerciseLikeList exerciseLikeList = (ExerciseLikeList) message.obj;
            if (message.arg1 == 1) {
                // The first refresh builds the adapter and switches on pull-to-refresh and
                // load-more; later refreshes clear and refill the same list and notify the
                // existing adapter.
                if (this.activity.rankAdapter == null) {
                    this.activity.rankList.addAll(exerciseLikeList.getLikeUsers());
                    this.activity.rankAdapter = new RankAdapter(this.activity, this.activity.rankList);
                    this.activity.rankListView.setAdapter(this.activity.rankAdapter);
                    this.activity.pullDownView.enableRefresh();
                    this.activity.pullDownView.enableLoadMore();
                } else {
                    this.activity.rankList.clear();
                    this.activity.rankList.addAll(exerciseLikeList.getLikeUsers());
                    this.activity.rankAdapter.notifyDataSetChanged();
                }
            } else {
                // A load-more appends to the rows already shown, and it needs rankAdapter to
                // exist, which only an earlier refresh creates.
                if (!"".equals(message.obj) && message.obj != null) {
                    this.activity.rankList.addAll(exerciseLikeList.getLikeUsers());
                }
                this.activity.rankAdapter.notifyDataSetChanged();
            }
        } else if (message.what == 0) {
            this.activity.promptView.setVisibility(View.VISIBLE);
            this.activity.promptView.setText(message.obj.toString());
        } else if (message.what == -1) {
            this.activity.promptView.setVisibility(View.GONE);
            ((AppException) message.obj).showToast(this.activity);
        }
        // arg1 also picks which pull-down indicator to stop; this runs on failures too, so neither
        // indicator is left spinning.
        if (message.arg1 == 1) {
            this.activity.pullDownView.onRefreshComplete();
        } else {
            this.activity.pullDownView.onLoadMoreComplete();
        }
        this.activity.removeDialog(0);
    }
}
