/*
 * Runs on the UI thread and, while a track is playing, copies the player's position in
 * milliseconds into the SeekBar and the time label. The message contents are ignored.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

final class PlayProgressHandler extends Handler {

	final MusicController owner;

	PlayProgressHandler(MusicController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		
		try {
			
			if (owner.player!=null && owner.playing) {
				
				int position = owner.player.getCurrentPosition();
				owner.progressBar.setProgress(position);
				
				// Example: 125300 ms gives 125 s, so m = 2 and s = 5, shown as "2:05" through the
				// zero-padding branch.
				int m = (position / 1000) / 60;
				int s = (position / 1000) % 60;
				
				if (s < 10) {
					owner.timeView.setText(m + ":0" + s);
				} else {
					owner.timeView.setText(m + ":" + s);
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
