/*
 * Back-button listener for LikeListActivity: a click on the view whose id is back finishes the
 * current activity through ActivityHelper, and any other id is ignored.
 */
package com.peltetec.ui.work;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

/**
 * 返回
 * 
 */
final class LikeListBackListener implements View.OnClickListener {
	LikeListBackListener(LikeListActivity activity) {
		this.activity = activity;
	}

	final LikeListActivity activity;

	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;

		default:
			break;
		}
	}
}
