/*
 * Handles clicks on the report screen. The confirm button passes the typed text to the activity's
 * sendReport, and the back button finishes the current activity.
 */
package com.peltetec.ui.work;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

final class WorkReportClickListener implements View.OnClickListener {

	final WorkReportActivity activity;

	WorkReportClickListener(WorkReportActivity reportActivity) {
		this.activity = reportActivity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.ib_ok:
			String str = this.activity.contentEdit.getText().toString();
			// Empty input is ignored, so no report request starts.
			if ((str == null) || ("".equals(str))) {
				return;
			}
			this.activity.sendReport(str);
			return;
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
		}
	}

}
