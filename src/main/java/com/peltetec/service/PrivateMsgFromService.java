/*
 * Service that cannot be bound; each start launches a ConnectThread to register chat listeners,
 * and it holds the notification manager those listeners use.
 */
package com.peltetec.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PrivateMsgFromService extends Service
{
    NotificationManager notificationManager = null;

    boolean destroyed = false;
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
    }

    public void onDestroy()
    {
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * Each start adds another thread and, with a live connection, another chat listener.
     */
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        Thread thread = new ConnectThread(this);
         thread.start();
    }
}
