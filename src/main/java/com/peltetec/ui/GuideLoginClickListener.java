/*
 * Click handler for the guide screen that starts LoginActivity from the guide activity and then
 * asks ActivityHelper to finish the current activity.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.view.View;

import com.peltetec.ActivityHelper;

final class GuideLoginClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideLoginClickListener(GuideActivity guideactivity) {
		activity = guideactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent targetIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(targetIntent);
		ActivityHelper.getInstance().finishCurrentActivity();
	}
}
