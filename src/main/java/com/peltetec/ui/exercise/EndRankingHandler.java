/*
 * Main-thread receiver for the end-ranking load, taking the codes EndRankingLoadThread posts: what
 * 1 carries an ExerciseEndRankingList, 0 a server message and -1 an AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.EndRankingAdapter;
import com.peltetec.model.ExerciseEndRankingList;

final class EndRankingHandler extends Handler {
    final ExerciseWorkingEndRankingActivity activity;

    EndRankingHandler(ExerciseWorkingEndRankingActivity exerciseWorkingEndRankingActivity) {
        this.activity = exerciseWorkingEndRankingActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.promptView.setVisibility(View.GONE);
            // Each success clears and refills the list and sets a fresh adapter, so a repeated
            // load replaces the rows instead of appending to them.
            this.activity.endRankingList.clear();
            this.activity.endRankingList.addAll(((ExerciseEndRankingList) message.obj).getRankList());
            this.activity.endRankingAdapter = new EndRankingAdapter(this.activity, this.activity.endRankingList);
            this.activity.endRankingListView.setAdapter(this.activity.endRankingAdapter);
        } else if (message.what == 0) {
            this.activity.promptView.setVisibility(View.VISIBLE);
            this.activity.promptView.setText(message.obj.toString());
        } else if (message.what == -1) {
            this.activity.promptView.setVisibility(View.GONE);
            ((AppException) message.obj).showToast(this.activity);
        }
        // Runs for every what value, unknown ones included, so dialog 0 is dismissed whether the
        // load succeeded or failed.
        this.activity.removeDialog(0);
    }
}
