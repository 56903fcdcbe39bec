/*
 * Sets the listen button from a check result: what 1 sets isListening to false with the cancel
 * icon, while 0, -1 or any other code sets it to true with the insert icon.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class ListenStateHandler2 extends Handler {
	final CopyOfExerciseDetailActivity activity;

	ListenStateHandler2(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.isListening = false;
			activity.listenButton
					.setBackgroundResource(R.drawable.com_ico_cancel_listen);
			break;
		default:
			activity.isListening = true;
			activity.listenButton
					.setBackgroundResource(R.drawable.com_ico_insert_listen);
			break;
		}

		super.handleMessage(msg);
	}
}
