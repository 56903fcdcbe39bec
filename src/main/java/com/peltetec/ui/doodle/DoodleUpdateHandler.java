/*
 * For any message, whatever its code, removes dialog 1 from the activity and then hands off to
 * DoodleActivity.saveInBackground.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * 关闭进度对话框，并交由页面继续后续处理
 * <p>
 * 
 */
final class DoodleUpdateHandler extends Handler {


	final DoodleActivity activity;
	private final String title;
	private final String text;

	DoodleUpdateHandler(DoodleActivity activity, final String title, final String text) {
		this.activity = activity;
		this.title = title;
		this.text = text;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		activity.removeDialog(1);
		DoodleActivity.saveInBackground(activity);
	}

}
