/*
 * Applies the result of a saved-item removal on the main thread. what 1 sets isListening true,
 * shows the insert icon and the cancel-success toast; any other value sets it false, shows the
 * cancel icon and the error toast. Dialog 0 is removed in both cases.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ListenResultHandler extends Handler {
	final ExerciseDetailActivity activity;
	ListenResultHandler(ExerciseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.isListening = true;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_insert_listen);
			ToastUtil.show(activity.getApplicationContext(),activity.getResources().getString(R.string.cancellisten_success));
			break;
		default:
			activity.isListening = false;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_cancel_listen);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.cancellisten_error));
		}
		super.handleMessage(msg);
		activity.removeDialog(0);
	}
}
