/*
 * Background thread that calls setPushToken with the activity's androidId and reports to the
 * handler with exactly one message. The message has what 1 with the ApiResult when it is ok, 0
 * with its message text when it is not, and -1 with the AppException if the call throws.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class LoginCheckThread extends Thread {

    LoginCheckThread(LoginActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // obtainMessage binds the message to the handler, so sendToTarget below delivers it on
        // that handler's thread.
        Message message = handler.obtainMessage();
        try {
            ApiResult result = activity.appContext.setPushToken(activity.androidId);
            if (result.isOk()) {
                message.what = 1;
                message.obj = result;
            } else {
                message.what = 0;
                message.obj = result.getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        message.sendToTarget();
    }

    private final LoginActivity activity;
    private final Handler handler;
}
