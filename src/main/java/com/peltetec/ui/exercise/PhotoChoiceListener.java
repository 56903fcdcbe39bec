/*
 * Routes the image source dialog: item 0 opens the gallery, item 1 the camera, and any other index
 * does nothing.
 */
package com.peltetec.ui.exercise;

import android.content.DialogInterface;

final class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final CopyOfExerciseDetailActivity activity;

	PhotoChoiceListener(CopyOfExerciseDetailActivity activity) {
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
