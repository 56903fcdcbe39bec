/*
 * Click listener tied to one row position of a MyExerciseWorkingListView; a click looks up that
 * position's adapter item only when the owner's listener is set.
 */
package com.peltetec.widget.view;

import android.view.View;
import android.widget.LinearLayout;

final class MyExerciseListClickListener implements android.view.View.OnClickListener {
	MyExerciseListClickListener(MyExerciseWorkingListView myexerciseworkinglistview, LinearLayout linearlayout, int i) {
		super();
		owner = myexerciseworkinglistview;
		layout = linearlayout;
		position = i;
	}

	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.adapter.getItem(position);
		}
	}

	private final LinearLayout layout;
	private final int position;
	final MyExerciseWorkingListView owner;
}
