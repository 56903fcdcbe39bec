/*
 * Asks the application to join the exercise with infoId off the main thread and reports the result
 * to a handler. It sends what 1 on an ok result, 0 with the server's message otherwise, and -1
 * with the AppException if the call throws.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.Exercise;

final class TestDetailFetcher extends Thread{
	final ExerciseDetailActivity_Test activity;

	private final Handler handler;
	private final String infoId;
	
	TestDetailFetcher(ExerciseDetailActivity_Test activity, Handler handler, String infoId){
		this.activity = activity;
		this.handler = handler;
		this.infoId = infoId;
	}

	@Override
	public void run(){
		Message msg = handler.obtainMessage();
		try {
			AppContext ac = (AppContext)activity.getApplication();
			// Uses joinActivity, so on success msg.obj is the join URL string, not an Exercise.
			Exercise exersiceObj = ac.joinActivity(infoId);
			ApiResult res = exersiceObj.getRes();
			if(res.isOk()){
				msg.what = 1;
				msg.obj = exersiceObj.getJoinUrl();
			}else{
				msg.what = 0;
				msg.obj = exersiceObj.getRes().getMsg();
			}			
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		// One message is sent for each of the three outcomes, including the failed ones.
		msg.sendToTarget();
	}
}
