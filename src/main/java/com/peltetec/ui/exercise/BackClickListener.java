/*
 * Closes the current screen when the clicked view has the back id, by asking the shared activity
 * helper to finish the current activity; other views are ignored.
 */
package com.peltetec.ui.exercise;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

final class BackClickListener implements View.OnClickListener
{
	final ExerciseWorkingWallActivity activity;

	BackClickListener(ExerciseWorkingWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		}
	}
}
