/*
 * Sends the current reminder switch states and the store's accountId to the server off the main
 * thread. It posts one message: 1 with the ApiResult when the result is ok, 0 with its message
 * text otherwise, and -1 with the AppException if the call throws. The states are read from the
 * activity at the moment run executes, not when the thread was created.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class MessRemindUploadThread extends Thread {
    final SetMessRemindActivity activity;
    private final Handler resultHandler;

    MessRemindUploadThread(SetMessRemindActivity activity, Handler handler) {
        this.activity = activity;
        this.resultHandler = handler;
    }

    @Override
    public final void run() {
        // The message is bound to the result handler, so the single sendToTarget below delivers it
        // on that handler's thread whichever branch filled it.
        Message m = this.resultHandler.obtainMessage();
        try {
            // States are sent as the strings "0" or "1". The argument order must match setMessageSettings,
            // and switchStates[0] fills both the first and fourth positions.
            ApiResult res = AppContext.setMessageSettings(this.activity.switchStates[0]+"" , this.activity.switchStates[1] + "", this.activity.settingsStore.accountId, this.activity.switchStates[0]+"", this.activity.switchStates[2]+"");
            if (res.isOk()) {
                m.what = 1;
                m.obj = res;
            } else {
                m.what = 0;
                m.obj = res.getMsg();
            }
        } catch (AppException e) {
            e.printStackTrace();
            m.what = -1;
            m.obj = e;
        }
        m.sendToTarget();
    }
}
