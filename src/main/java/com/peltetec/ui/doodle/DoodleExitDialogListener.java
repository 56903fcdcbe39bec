/*
 * Confirms leaving the doodle screen. The dialog is cancelled, every type except "4" opens
 * SlidingActivity on its CenterFragment, and then the current activity is finished, so type "4"
 * simply closes.
 */
package com.peltetec.ui.doodle;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.SlidingActivity;

/**
 * <p>
 * 确定按钮的消息监听器,退出
 * </p>
 * 
 */
// 点击确定退出
final class DoodleExitDialogListener implements
		DialogInterface.OnClickListener {

	final DoodleActivity activity;
	DoodleExitDialogListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (!"4".equals(activity.tuyaType)) {
		Intent intent =new Intent();
		intent.setClass(activity, SlidingActivity.class);
		intent.putExtra("FRAGMENT_TYP", "CenterFragment");
        activity.startActivity(intent);
		}
		ActivityHelper.getInstance();
		ActivityHelper.finishCurrentActivity();
	}
}
