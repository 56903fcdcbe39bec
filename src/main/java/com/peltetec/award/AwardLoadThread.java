/*
 * Sends an award claim from a background thread and reports the outcome back through the given
 * handler.
 */
package com.peltetec.award;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class AwardLoadThread extends Thread {

    final AwardAdapter adapter;

    private final Handler handler;
    private final String awardId;

    AwardLoadThread(AwardAdapter awardAdapter, Handler handler, String awardId) {
        super();
        this.adapter = awardAdapter;
        this.handler = handler;
        this.awardId = awardId;
    }

	public final void run() {
		final Message msg = this.handler.obtainMessage();
        try {
			// receiveAward performs the request; an AppException thrown by it becomes what -1.
			ApiResult result = this.adapter.appContext.receiveAward(awardId);
			if(result.isOk()){
				msg.what = 1;
				msg.obj = result;
			}else{
				msg.what = 0;
				msg.obj = result.getMsg();
			}
        } catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
        // The message is sent after the try block, so the handler receives exactly one message
        // whether the claim succeeded, was rejected or threw an AppException.
        msg.sendToTarget();
	}
}
