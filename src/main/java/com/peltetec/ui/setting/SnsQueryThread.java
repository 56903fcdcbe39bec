/*
 * Hands the outcome of one request for the given userId to the handler passed in at construction.
 * msg.obj holds the ApiResult for code 1, the result's message for 0 and the AppException for -1,
 * so the receiver must cast it according to what. One message is sent per run.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

/**
 * Calls the static unbindSns off the main thread and posts code 1, 0 or -1.
 */
final class SnsQueryThread extends Thread {
    final SetSNSActivity activity;
    private final Handler resultHandler;
    private final String userId;

    SnsQueryThread(SetSNSActivity activity, Handler resultHandler, String userId) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // The message is obtained before the call so that both the success and failure paths fill
        // the same instance and send it once at the end.
        Message m = this.resultHandler.obtainMessage();
        try {
            ApiResult res = AppContext.unbindSns(this.userId);
            if (res.isOk()) {
                m.what = 1;
                m.obj = res;
            } else {
                m.what = 0;
                m.obj = res.getMsg();
            }
        } catch (AppException e) {
            m.what = -1;
            m.obj = e;
        }
        m.sendToTarget();
    }
}
