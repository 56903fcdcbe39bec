package com.peltetec.ui.person;

import android.content.DialogInterface;

final class PhotoSourceChoiceListener implements DialogInterface.OnClickListener {

	PhotoSourceChoiceListener(final PhotoInfoActivity activity) {
		this.activity = activity;
	}
	
	final PhotoInfoActivity activity;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which follows the dialog item order: 0 opens the album and 1 the camera.
		if (which == 0) {
			activity.openGallery();
		} else if (which == 1) {
			activity.openCamera();
		}
	}

}
