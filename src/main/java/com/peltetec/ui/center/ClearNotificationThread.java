/*
 * Background thread that asks the server to delete the messages and reports back through the
 * handler it was given. The outcome is encoded in message.what: 1 with the ApiResult on success, 0
 * with the result's message text when it is not ok, and -1 with the AppException when the call
 * throws it. Only AppException is caught.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.ui.SlidingActivity;

final class ClearNotificationThread extends Thread {
    final NotificationFragment owner;
    private final Handler handler;

    ClearNotificationThread(NotificationFragment notificationFragment, Handler handler) {
        super();
        owner = notificationFragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = handler.obtainMessage();
        AppContext appcontext = ((SlidingActivity) owner.getActivity()).appContext;
        try {
            ApiResult result = AppContext.deleteMessage();
            if (result.isOk()) {
                message.what = 1;
                message.obj = result;
            } else {
                message.what = 0;
                message.obj = result.getMsg();
            }
        } catch (AppException appexception) {
            appexception.printStackTrace();
            message.what = -1;
            message.obj = appexception;
        }

        handler.sendMessage(message);
    }
}
