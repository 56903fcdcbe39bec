/*
 * Worker thread that runs the activity's loadDefaultProps and, on success, loadPropTypes, then
 * posts message 1 on success or 0 on failure to the given handler.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

final class InitThread extends Thread
{
    final DoodleActivity activity;
    private final Handler handler;

    InitThread(DoodleActivity activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    public final void run()
    {
        Message message = handler.obtainMessage();
        if(activity.loadDefaultProps())
        {
            DoodleActivity.loadPropTypes(activity);
            message.what = 1;
        } else
        {
            message.what = 0;
        }
        message.sendToTarget();
    }
}
