/*
 * Checks on a background thread whether the requested media is the one now playing. It posts arg1
 * = 1 when the player is idle or a different id is requested, and arg1 = 0 when that same id is
 * playing. Nothing is posted while the player is null.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

final class PlayStateThread extends Thread {

	final MusicController owner;

	private final Handler handler;
	private final String mediaId;

	PlayStateThread(MusicController owner, Handler handler, String mediaId) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.mediaId = mediaId;
	}

	@Override
	public void run() {

		try {
			if (owner.player != null) {
				
				Message msg = handler.obtainMessage();
				if (!owner.player.isPlaying() || !owner.currentMediaId.equals(mediaId)) {
					msg.arg1 = 1;
					msg.sendToTarget();
				} else {
					msg.arg1 = 0;
					msg.sendToTarget();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
