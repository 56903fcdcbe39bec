/*
 * Loads exercise details for infoId on a background thread and replies through msg.what. It sends
 * 1 with the Exercise, 0 with the result message when the result is not ok, and -1 with the caught
 * AppException.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.Exercise;

final class TestInfoFetcher extends Thread{	
	final ExerciseDetailActivity_Test activity;

	private final Handler handler;
	private final String infoId;
	
	TestInfoFetcher(ExerciseDetailActivity_Test activity, Handler handler, String infoId){
		this.activity = activity;
		this.handler = handler;
		this.infoId = infoId;
	}

	@Override
	public void run(){
		Message msg = handler.obtainMessage();
		try {
			AppContext ac = (AppContext)activity.getApplication();
			Exercise exersiceObj = ac.getActivityDetail(infoId);
			// getRes carries the server's status, and only isOk() decides between codes 1 and 0.
			ApiResult res = exersiceObj.getRes();
			if(res.isOk()){
				msg.what = 1;
				msg.obj = exersiceObj;
			}else{
				msg.what = 0;
				msg.obj = res.getMsg();
			}			
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
