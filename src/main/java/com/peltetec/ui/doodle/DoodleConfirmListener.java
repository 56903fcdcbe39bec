/*
 * Saves the current drawing through DoodleActivity.saveCanvas when the dialog's confirm button is
 * pressed, whichever button index is reported.
 */
package com.peltetec.ui.doodle;

import android.content.DialogInterface;

/**
 * <p>
 * 确定按钮
 * </p>
 * 
 */
//弹出框确认设置
final class DoodleConfirmListener implements
		DialogInterface.OnClickListener {

	final DoodleActivity activity;
	DoodleConfirmListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
			 activity.saveCanvas(); // 保存当前绘图
	}
}
