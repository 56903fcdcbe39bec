/*
 * Handles a tap on a category row. It opens SlidingActivity with the fragment and extras chosen by
 * the adapter's list mode, then finishes the hosting ExerciseTypeActivity.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.PropType;
import com.peltetec.ActivityHelper;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.exercise.ExerciseTypeActivity;

final class ExerciseTypeClickListener implements View.OnClickListener {
	ExerciseTypeClickListener(ExerciseTypeAdapter adapter,
			PropType item) {
		this.host = adapter;
		this.type = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(host.context, SlidingActivity.class);
		System.out.println((new StringBuilder()).append("IS_JUMP_MYLISTEN=")
				.append(host.listMode).toString());
		// Mode "0" passes the type id and name to ExerciseFragment. Any other mode passes TYPE "4"
		// and the type id as TYPEID to MyListenInfoFragment.
		if ("0".equals(host.listMode)) {
			intent.putExtra("FRAGMENT_TYP", "ExerciseFragment");
			intent.putExtra("TYPE", type.getId());
			intent.putExtra("TYPENAME", type.getName());
		} else {
			intent.putExtra("FRAGMENT_TYP", "MyListenInfoFragment");
			intent.putExtra("TYPE", "4");
			intent.putExtra("TYPEID", type.getId());
		}
		host.context.startActivity(intent);
		// The adapter's context must be an ExerciseTypeActivity, or this cast throws after the new
		// screen has already been started.
		ActivityHelper.getInstance().finishActivity((ExerciseTypeActivity) host.context);
	}

	private final PropType type;
	final ExerciseTypeAdapter host;
}
