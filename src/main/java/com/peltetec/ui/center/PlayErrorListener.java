/*
 * Handles MediaPlayer errors. It sets completed so progress ticks stop, shows a toast and, if a
 * track was playing, resets the player so a later play can set a new source. Any exception in
 * these steps is printed and swallowed, so the callback still returns.
 */
package com.peltetec.ui.center;

import android.media.MediaPlayer;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class PlayErrorListener implements MediaPlayer.OnErrorListener {

	final MusicController owner;

	PlayErrorListener(MusicController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		try {
			
			owner.completed = true;
			
			ToastUtil.show(owner.getActivity(), owner.getResources().getString(
					R.string.mediaplayer_error));
			
			if (mp != null && owner.playing) {
				mp.reset();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returning true keeps MediaPlayer from also calling its OnCompletionListener.
		return true;
	}
}
