/*
 * Handles clicks for the relation list screen. Only the back view acts: it finishes the current
 * activity through ActivityHelper. Every other id is ignored.
 */
package com.peltetec.ui.person;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

final class PersonRelationListClickListener implements View.OnClickListener {
	PersonRelationListClickListener(final PersonRelationListActivity activity) {
		this.activity = activity;
	}

	private final PersonRelationListActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper helper = ActivityHelper.getInstance();
			helper.finishCurrentActivity();
			break;
		default:
			break;
		}
	}
}
