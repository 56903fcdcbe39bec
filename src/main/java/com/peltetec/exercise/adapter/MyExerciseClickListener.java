/*
 * Opens ExerciseWorkingDetailActivity for a row's exercise, passing its id as ACTID.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.Exercise;
import com.peltetec.ui.exercise.ExerciseWorkingDetailActivity;

final class MyExerciseClickListener implements View.OnClickListener {
    final MyExerciseAdapter adapter;
    private final Exercise item;

    MyExerciseClickListener(MyExerciseAdapter myexerciseadapter, Exercise exercise) {
        adapter = myexerciseadapter;
        item = exercise;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ExerciseWorkingDetailActivity.class);
        intent.putExtra("ACTID", item.getId());
        // Without FLAG_ACTIVITY_NEW_TASK, this start relies on adapter.context being an Activity.
        adapter.context.startActivity(intent);
    }
}
