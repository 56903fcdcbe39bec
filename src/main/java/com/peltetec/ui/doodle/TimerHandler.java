/*
 * Handler that, on any message, takes a Timer from message.obj into activity.timer, cancels it and
 * clears the field. It then hides the loading bar, shows the centre layout and starts a
 * BackgroundLoadThread.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

final class TimerHandler extends Handler
{
    final DoodleActivity activity;

    TimerHandler(DoodleActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        activity.timer = (Timer)message.obj;
        if(activity.timer != null)
        {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.loadingBar.setVisibility(View.GONE);
        activity.centerLayout.setVisibility(View.VISIBLE);
        (new BackgroundLoadThread(this)).start();
    }
}
