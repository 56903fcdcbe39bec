/*
 * Routes a pick from the two-item dialog to the detail activity: index 0 calls openGallery, index
 * 1 calls openCamera, and any other index does nothing.
 */
package com.peltetec.ui.exercise;

import android.content.DialogInterface;

final class ActionDialogClickListener implements DialogInterface.OnClickListener {
	final ExerciseDetailActivity activity;
	
	ActionDialogClickListener(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.openGallery();
		} else if (which == 1) {
			activity.openCamera();
		} 
			
	}
}
