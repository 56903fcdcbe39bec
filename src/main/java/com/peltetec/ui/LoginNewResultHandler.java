/*
 * Handles the login request message on the handler's thread. Code 1 with a non-null User goes to
 * showUser. Code 0 shows the message text and code -1 shows the AppException's toast, and each of
 * these two then removes dialog 0.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.User;
import com.peltetec.util.ToastUtil;

final class LoginNewResultHandler extends Handler {

    LoginNewResultHandler(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:// success
                final User user = (User) message.obj;
                // Dialog 0 stays open when showUser is called and is removed here only for a null
                // User. Unknown codes also leave it open.
                if (user != null) {
                    LoginNewActivity.showUser(activity, user);
                } else {
                    activity.removeDialog(0);
                }
                break;
            case 0:// failure
                ToastUtil.show(activity, message.obj.toString());
                activity.removeDialog(0);
                break;
            case -1:// error
                ((AppException) message.obj).showToast(activity);
                activity.removeDialog(0);
                break;
            default:
                break;
        }
    }

    private final LoginNewActivity activity;
}
