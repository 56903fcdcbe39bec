/*
 * Routes a choice from the image source dialog: item 0 opens the album and item 1 the camera,
 * matching the order of the items ImagePickHandler builds. Any other index does nothing.
 */
package com.peltetec.ui.exercise;

import android.content.DialogInterface;

final class ImagePickDialogListener implements DialogInterface.OnClickListener{

	final ExerciseDetailActivity_Test activity;
	ImagePickDialogListener(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		if(item==0){
			activity.pickFromAlbum();
		}else if(item==1){
			activity.takePhoto();
		}
	}
}
