/*
 * Opens ExerciseDetailActivity for the tapped exercise, passing its id as ACTID.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.Exercise;
import com.peltetec.ui.exercise.ExerciseDetailActivity;

final class ExerciseClickListener implements View.OnClickListener {
    final ExerciseGridAdapter adapter;
    private final Exercise item;

    ExerciseClickListener(ExerciseGridAdapter exercisegridadapter, Exercise exercise)
    {
        adapter = exercisegridadapter;
        item = exercise;
    }

    @Override
    public final void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ExerciseDetailActivity.class);
        intent.putExtra("ACTID", item.getId());
        // NEW_TASK lets adapter.context start the activity even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
