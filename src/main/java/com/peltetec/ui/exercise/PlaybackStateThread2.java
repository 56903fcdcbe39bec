/*
 * Reports the player's state to the handler in arg1, 0 while playing and 1 otherwise; nothing is
 * sent when the player is null.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

final class PlaybackStateThread2 extends Thread {
	final CopyOfExerciseDetailActivity activity;
	private final Handler handler;

	PlaybackStateThread2(CopyOfExerciseDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (activity.player != null) {
			Message msg = handler.obtainMessage();
			if (activity.player.isPlaying()) {
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}
			msg.sendToTarget();
		}
	}
}
