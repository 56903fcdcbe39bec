/*
 * Timer job that posts what = 1 to the controller's progressHandler on each tick unless the
 * controller's completed flag is set. It reaches the controller through the PlayerPreparedListener
 * that created it.
 */
package com.peltetec.ui.center;

import android.os.Message;

import java.util.TimerTask;

final class PlayTimerTask extends TimerTask {

	final PlayerPreparedListener owner;

	PlayTimerTask(PlayerPreparedListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {

		if (!owner.owner.completed) {
			Message msg = owner.owner.progressHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	}
}
