/*
 * Gives each chat the chat manager creates, local or remote, its own IncomingMessageListener; the
 * thread field lets that listener reach the service.
 */
package com.peltetec.service;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class ConnectionListener
  implements ChatManagerListener
{
  final ConnectThread thread;

  public final void chatCreated(Chat connection, boolean createdLocally)
  {
    connection.addMessageListener(new IncomingMessageListener(this));
  }

  ConnectionListener(ConnectThread connectThread)
  {
    this.thread = connectThread;
  }
}
