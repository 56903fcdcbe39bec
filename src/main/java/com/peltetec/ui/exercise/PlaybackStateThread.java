/*
 * Reads the player's state on a background thread and posts arg1 0 if it is playing or 1 if not;
 * when there is no player, nothing is posted.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

final class PlaybackStateThread extends Thread {
	final ExerciseDetailActivity activity;
	private final Handler handler;
	
	PlaybackStateThread(ExerciseDetailActivity activity, Handler handler) {
		super();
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
