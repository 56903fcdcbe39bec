package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 carries the local sound path, which is handed to the player.
 */
final class SoundLoadHandler extends Handler {
	final ExerciseDetailActivity activity;

	SoundLoadHandler(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ExerciseDetailActivity.prepareSound(activity, (String) msg.obj);
		}
	}
}
