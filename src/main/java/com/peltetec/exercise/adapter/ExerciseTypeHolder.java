/*
 * View holder for a category row: icon, name and the clickable redirect area. ExerciseTypeAdapter
 * fills it once per inflated view.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExerciseTypeHolder {
	ExerciseTypeHolder() {
		iconView = null;
		nameView = null;
		redirectView = null;
	}

	public ImageView iconView;
	public TextView nameView;
	public LinearLayout redirectView;
}
