/*
 * Runs off the main thread and fetches the service's notification manager if it is still null.
 * Then, when XmppManager has a connection, it publishes the connection's chat manager in
 * AppConstants.connectionConfig and registers a ConnectionListener on it.
 */
package com.peltetec.service;

import android.app.NotificationManager;
import android.content.Context;

import com.peltetec.core.AppConstants;
import com.peltetec.core.XmppManager;

import org.jivesoftware.smack.XMPPConnection;

final class ConnectThread extends Thread
{
  final PrivateMsgFromService service;

  public final void run()
  {
      if (this.service.notificationManager == null)
      {
        this.service.notificationManager = 
          ((NotificationManager)this.service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
      }
    XMPPConnection connection = XmppManager.getConnection();
    // With no connection nothing is registered, and this thread does not retry.
    if (connection != null)
    {
    	AppConstants.connectionConfig = connection.getChatManager();
    	AppConstants.connectionConfig.addChatListener(new ConnectionListener(this));
    }
  }

  ConnectThread(PrivateMsgFromService msgService)
  {
    super();
    this.service = msgService;
  }
}
