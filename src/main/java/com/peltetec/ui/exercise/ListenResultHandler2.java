/*
 * Shows the outcome of a listen request. On what 1 it clears isListening, switches the button to
 * the cancel icon and shows a success toast. Every other code sets isListening, shows the insert
 * icon and shows a failure toast. Dialog 0 is removed afterwards in both cases.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ListenResultHandler2 extends Handler {
	final ExerciseDetailActivity activity;
	ListenResultHandler2(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			activity.isListening = false;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_cancel_listen);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.addlisten_success));
			break;
		default:
			activity.isListening = true;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_insert_listen);
			ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.addlisten_error));
			break;			
		}
		super.handleMessage(msg);
		activity.removeDialog(0);
	}		
}
