/*
 * Negative button of the delete confirmation built in PhotoInfoActivity.onClick: it dismisses the
 * dialog, so no delete runs.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;

final class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {

	PhotoDeleteCancelListener(final PhotoInfoActivity activity) {
		this.activity = activity;
	}
	
	final PhotoInfoActivity activity;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
}
