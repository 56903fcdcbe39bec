/*
 * Reads the player state on a background thread and posts arg1 0 if the player is playing or 1 if
 * not, so the receiving handler flips the state. Nothing is posted when there is no player.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

final class TestPlayStateChecker extends Thread{
	final ExerciseDetailActivity_Test activity;
	private final Handler handler;
	TestPlayStateChecker(ExerciseDetailActivity_Test activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override  
	public void run(){
		if(activity.player != null){
			Message msg = handler.obtainMessage();
			if(activity.player.isPlaying()){
				msg.arg1 = 0;
			}else{
				msg.arg1 = 1;
			}
			msg.sendToTarget();
		}
	}
}
