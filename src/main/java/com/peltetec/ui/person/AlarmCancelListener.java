/*
 * Dialog button listener that cancels the dialog it was clicked in, which also runs any cancel
 * listener set on that dialog.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;

final class AlarmCancelListener implements DialogInterface.OnClickListener {

	AlarmCancelListener(final AlarmActivity activity) {
		this.activity = activity;
	}
	
	final AlarmActivity activity;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}
