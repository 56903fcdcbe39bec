/*
 * Background thread that fetches the notification list and posts the result to the given handler.
 * message.what is 1 with the NotificationList when its ApiResult is ok, 0 with the result's
 * message text otherwise, and -1 with the AppException when one is thrown. arg1 carries the page,
 * which the constructor fixes at 1.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.NotificationList;
import com.peltetec.ui.SlidingActivity;

final class NotificationLoadThread extends Thread {
    final NotificationFragment owner;
    private final Handler handler;
    private final int page;

    NotificationLoadThread(NotificationFragment notificationFragment, Handler handler) {
        super();
        owner = notificationFragment;
        this.handler = handler;
        page = 1;
    }

    @Override
    public final void run() {
        Message message = handler.obtainMessage();
        try {
            AppContext appcontext = ((SlidingActivity) owner.getActivity()).appContext;
            NotificationList list = AppContext.getMessages();
            ApiResult result = list.getRes();
            if (result.isOk()) {
                message.what = 1;
                message.obj = list;
            } else {
                message.what = 0;
                message.obj = result.getMsg();
            }
        } catch (AppException appexception) {
            appexception.printStackTrace();
            message.what = -1;
            message.obj = appexception;
        }
        // Set after the try block, so the page reaches the handler on every path that sends a
        // message.
        message.arg1 = page;
        message.sendToTarget();
    }
}
