/*
 * Acts on the push-token result codes on the handler's thread. Code 1 saves the user's tg name and
 * password and then passes the user to handleLoginUser. Code 0 shows the message text as a toast,
 * and code -1 shows the AppException's own toast.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.User;
import com.peltetec.util.ToastUtil;

final class LoginHandler extends Handler {
    
    LoginHandler(LoginActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:// success
                // The user comes from the constructor, and the ApiResult carried in message.obj is
                // not read for code 1.
                LoginActivity.saveCredentials(activity, user.getTgName(), user.getTgPwd());
                LoginActivity.handleLoginUser(activity, user);
                break;
            case 0:// failure
                ToastUtil.show(activity, message.obj.toString());
                break;
            case -1:// error
                ((AppException) message.obj).showToast(activity);
                break;
            default:
                break;
        }
        // Dialog 0 is removed after every message, unknown codes included.
        activity.removeDialog(0);
    }

    private final LoginActivity activity;
    private final User user;
}
