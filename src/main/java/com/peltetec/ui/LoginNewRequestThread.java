/*
 * Background thread that logs in through loginWithParams with the given API method name and
 * arguments, then sends the handler one message. The message has what 1 with the User when its
 * embedded ApiResult is ok, 0 with the result's message text otherwise, and -1 with the
 * AppException. LoginNewResultHandler switches on the same three codes.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;

final class LoginNewRequestThread extends Thread {

    LoginNewRequestThread(LoginNewActivity activity, Handler handler, String apiMethod, Object[] args) {
        this.activity = activity;
        this.handler = handler;
        this.apiMethod = apiMethod;
        this.args = args;
    }

    @Override
    public final void run() {
        Message message = handler.obtainMessage();
        try {
            User user = activity.appContext.loginWithParams(apiMethod, args);
            // Only AppException is caught, so any other exception here, such as one from a null
            // user, ends the thread without sending a message.
            ApiResult result = user.getRes();
            if (result.isOk()) {
                message.what = 1;
                message.obj = user;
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

    private final LoginNewActivity activity;
    private final Handler handler;
    private final String apiMethod;
    private final Object[] args;
}
