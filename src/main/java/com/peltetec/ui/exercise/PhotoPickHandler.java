/*
 * Handles the join result before an image is submitted. On what 1, if actExtra is "1" the returned
 * URL is stored and submitted at once; otherwise the album or camera chooser opens. Failures show
 * a toast and dismiss dialog 0; success leaves the dialog open.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class PhotoPickHandler extends Handler { 
	final CopyOfExerciseDetailActivity activity;

	PhotoPickHandler(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if ("1".equals(activity.actExtra)) {
				activity.actUrl = msg.obj.toString();
				activity.do_submit();
			} else {
				CharSequence[] items = { activity.getString(R.string.img_from_album),
						activity.getString(R.string.img_from_camera) };
				activity.imageChooseItem(items);
			}
		} else if (msg.what == 0) {
			ToastUtil.show(activity,
					msg.obj.toString());
			activity.removeDialog(0);
		} else if (msg.what == -1) {
			AppException e = (AppException) msg.obj;
			e.showToast(activity);
			activity.removeDialog(0);
		}
	}
}
