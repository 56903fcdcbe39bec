/*
 * Loads binding info off the main thread by calling getBindInfo with an empty string. It posts 1
 * with the returned User or -1 with the AppException. A returned User is always sent as code 1,
 * and any status inside it is left for the receiving handler to check.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.User;

final class SnsInfoLoadThread extends Thread {
    final SetSNSActivity activity;
    private final Handler resultHandler;

    SnsInfoLoadThread(SetSNSActivity activity, Handler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        Message m = this.resultHandler.obtainMessage();
        try {
            User user = AppContext.getBindInfo("");
            m.what = 1;
            m.obj = user;
        } catch (AppException e) {
            m.what = -1;
            m.obj = e;
        }
        m.sendToTarget();
    }
}
