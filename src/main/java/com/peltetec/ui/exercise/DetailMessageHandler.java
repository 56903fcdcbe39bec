/*
 * Applies join results on the main thread, using the same what codes and obj types that
 * LoadDetailThread posts. For what 1, an actExtra of "1" stores msg.obj as actUrl and starts the
 * doodle step; any other actExtra offers the album/camera choice instead. For what 0 and -1, a
 * toast is shown and dialog 0 is closed.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class DetailMessageHandler extends Handler {
	final ExerciseDetailActivity activity;
	
	DetailMessageHandler(ExerciseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if ("1".equals(activity.actExtra)) {
				activity.actUrl = msg.obj.toString();
				ExerciseDetailActivity.startDoodle(activity);
			} else {
				CharSequence[] items = { activity.getString(R.string.img_from_album), activity.getString(R.string.img_from_camera) }; 
				// Dialog 0 is removed first so it is not left open under the item dialog.
				activity.removeDialog(0);
				ExerciseDetailActivity.showItemsDialog(activity, items);
			}
		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());
			activity.removeDialog(0);
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
			activity.removeDialog(0);
		}
	}
}
