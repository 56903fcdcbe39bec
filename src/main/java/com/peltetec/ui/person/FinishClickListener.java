/*
 * Click listener that finishes the WeiboIndexActivity it was built with, whatever view was
 * clicked.
 */
package com.peltetec.ui.person;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(final WeiboIndexActivity activity) {
		this.activity = activity;
	}

	final WeiboIndexActivity activity;

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
