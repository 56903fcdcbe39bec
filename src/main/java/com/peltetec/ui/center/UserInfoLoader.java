/*
 * Background thread that fetches the current user's profile through the static
 * AppContext.getUserInfo and posts one message: what 1 with the User when its ApiResult is ok,
 * what 0 with the result message otherwise, or what -1 with an AppException. UserInfoHandler
 * applies it on the main thread.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;
import com.peltetec.ui.SlidingActivity;

final class UserInfoLoader extends Thread {
    final PersonFragment owner;

	private final Handler handler;
	
	UserInfoLoader(PersonFragment personFragment, Handler handler) {
		owner = personFragment;
		this.handler = handler;
	}

	@Override
	public final void run() {
		
		// Obtaining the message from the handler sets that handler as its target, so sendToTarget
		// delivers it there.
		Message msg = handler.obtainMessage();
		
		try {
			AppContext appContext = ((SlidingActivity) owner.getActivity()).appContext;
			User personInfo = AppContext.getUserInfo("");
			ApiResult result = personInfo.getRes();
			if(result.isOk()) {
				msg.what = 1;
				msg.obj = personInfo;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
	    	e.printStackTrace();	    	
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
