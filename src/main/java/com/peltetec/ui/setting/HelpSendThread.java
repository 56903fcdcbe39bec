/*
 * Submits feedback off the main thread and reports to a Handler. It posts 1 with the ApiResult
 * when isOk holds, 0 with the result's message when it does not, and -1 with the AppException if
 * the call throws. One message is sent per run, after the try block.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class HelpSendThread extends Thread {
    final SetHelpActivity activity;
    private final String key;
    private final Handler resultHandler;

    HelpSendThread(SetHelpActivity activity, Handler handler, String key) {
        this.activity = activity;
        this.resultHandler = handler;
        this.key = key;
    }

    @Override
    public final void run() {
        // Obtaining the message from the handler sets it as the target, so sendToTarget at the end
        // delivers it on that handler's thread.
        Message m = this.resultHandler.obtainMessage();
        this.activity.getApplication();
        try {
            ApiResult response = AppContext.submitFeedback(this.key);
            if (response.isOk()) {
                m.what = 1;
                m.obj = response;
            } else {
                m.what = 0;
                m.obj = response.getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            m.what = -1;
            m.obj = e;
        }
        m.sendToTarget();
    }
}
