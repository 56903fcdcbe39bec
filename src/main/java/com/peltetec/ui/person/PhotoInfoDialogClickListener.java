/*
 * Deletes the photo for any dialog button, since which is ignored, by passing the dialog to
 * activity.deletePhoto.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;

final class PhotoInfoDialogClickListener implements DialogInterface.OnClickListener {
	PhotoInfoDialogClickListener(final PhotoInfoActivity activity) {
		this.activity = activity;
	}

	private final PhotoInfoActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePhoto(dialog);
	}
}
