/*
 * Marks the track finished so PlayTimerTask stops posting progress, and rewinds to position 0 if a
 * track had been playing.
 */
package com.peltetec.ui.center;

import android.media.MediaPlayer;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

	final MusicController owner;

	PlayCompletionListener(MusicController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.completed = true;
		if (mp != null && owner.playing) {
			mp.seekTo(0);
		}
	}
}
