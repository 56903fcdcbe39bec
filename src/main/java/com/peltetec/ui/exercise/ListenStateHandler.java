/*
 * Sets the listen button from a saved-state check, without any toast. On what 1, isListening
 * becomes false and the cancel icon is shown. Any other code, such as 0 or -1, sets isListening
 * true and shows the insert icon.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class ListenStateHandler extends Handler {
	final ExerciseDetailActivity_Test activity;
	ListenStateHandler(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			activity.isListening = false;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_cancel_listen);
			break;
		default:
			activity.isListening = true;
			activity.listenButton.setBackgroundResource(R.drawable.com_ico_insert_listen);
			break;			
		}
		super.handleMessage(msg);
	}		
}
