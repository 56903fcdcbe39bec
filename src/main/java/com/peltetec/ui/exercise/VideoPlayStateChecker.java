/*
 * Checks on a background thread whether the demo media player is playing and posts arg1 0 if it
 * is, 1 if not. Without a player, no message is sent.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

final class VideoPlayStateChecker extends Thread{
	final ExerciseDetailActivity_shipin_demo activity;
	private final Handler handler;
	VideoPlayStateChecker(ExerciseDetailActivity_shipin_demo activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override  
	public void run(){
		if(activity.mediaPlayer != null){
			Message msg = handler.obtainMessage();
			if(activity.mediaPlayer.isPlaying()){
				msg.arg1 = 0;
			}else{
				msg.arg1 = 1;
			}
			msg.sendToTarget();
		}
	}
}
