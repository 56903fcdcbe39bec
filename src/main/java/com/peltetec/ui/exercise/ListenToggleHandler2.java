/*
 * Updates the listen button after a toggle attempt. What 1 sets isListening to true and shows the
 * insert icon with the success toast; any other code sets it to false and shows the cancel icon
 * with the error toast.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ListenToggleHandler2 extends Handler {
	final CopyOfExerciseDetailActivity activity;

	ListenToggleHandler2(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.isListening = true;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_insert_listen);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.cancellisten_success));
			break;
		default:
			activity.isListening = false;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_cancel_listen);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.cancellisten_error));
			break;
		}

		super.handleMessage(msg);

		// Dialog 0 is dismissed after the base handler runs, whatever the code.
		activity.removeDialog(0);
	}
}
