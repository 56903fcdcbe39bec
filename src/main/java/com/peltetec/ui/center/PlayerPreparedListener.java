/*
 * When the player is prepared, marks the controller as playing and sets up progress tracking. It
 * then starts a Timer that runs PlayTimerTask immediately and every 1000 ms after, posts one
 * progress message, and finally starts playback.
 */
package com.peltetec.ui.center;

import android.media.MediaPlayer;
import android.os.Message;

import java.util.Timer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final MusicController owner;

	PlayerPreparedListener(MusicController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.playing = true;
		int duration = mp.getDuration();
		int position = mp.getCurrentPosition();
		// Max and progress both use milliseconds, the same unit as getCurrentPosition, so
		// PlayProgressHandler can set progress directly.
		owner.progressBar.setMax(duration);
		owner.progressBar.setProgress(position);
		owner.timer = new Timer();
		owner.timerTask = new PlayTimerTask(this);
		owner.timer.schedule(owner.timerTask, 0, 1000);
		
		Message msg = owner.progressHandler.obtainMessage();
		msg.what = 1;
		msg.arg1 = duration;
		msg.sendToTarget();
		
		mp.start();
	}
}
