/*
 * Dialog button listener whose onClick has an empty body, so choosing this button runs no code of
 * its own.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;

final class AlarmNoopListener implements DialogInterface.OnClickListener {

	AlarmNoopListener(final AlarmActivity activity) {
		this.activity = activity;
	}
	
	final AlarmActivity activity;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

	}

}
