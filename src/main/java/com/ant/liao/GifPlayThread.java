/*
 * Runs a GifView's animation loop on a background thread. Each pass takes the next decoded frame,
 * stores its image on the view, posts a redraw message and then sleeps for that frame's delay.
 */
package com.ant.liao;

import android.os.Message;
import android.os.SystemClock;

final class GifPlayThread extends Thread {
	
    final GifView gifView;

	GifPlayThread(GifView gifView){
		super();
		this.gifView = gifView;
	}
	
	@Override
	public void run() {
		// Without a decoder there are no frames, so the thread ends at once.
		if (gifView.decoder == null) return;
		while(gifView.running) {
			if (!gifView.paused) {
				GifFrame gifframe = gifView.decoder.nextFrame();
				gifView.currentImage = gifframe.image;
				long delayMillis = gifframe.delay;
				// Once redrawHandler is null the thread returns, which stops playback even while
				// running is still true.
				if(gifView.redrawHandler != null){
					Message msg = gifView.redrawHandler.obtainMessage();
					gifView.redrawHandler.sendMessage(msg);
					SystemClock.sleep(delayMillis);
				}else{
					return;
				}
			}else{
				// While paused, the thread checks the flag again every 10 ms instead of decoding
				// frames.
				SystemClock.sleep(10);
			}
		}
	}
}
