/*
 * Click listener for the alarm screen's back view: a click on R.id.back finishes the current
 * activity through ActivityHelper, and clicks on any other view are ignored.
 */
package com.peltetec.ui.person;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

final class AlarmBackClickListener implements View.OnClickListener {

	AlarmBackClickListener(final AlarmActivity activity) {
		this.activity = activity;
	}
	
	final AlarmActivity activity;
	
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back: {
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		}
		default: {
			break;
		}
		}
	}

}
