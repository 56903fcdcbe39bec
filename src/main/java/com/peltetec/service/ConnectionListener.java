package com.peltetec.service;

import org.b.a.b_2;
import org.b.a.f_2;

final class ConnectionListener
  implements f_2
{
  final ConnectThread thread;

  /**
   * Each call gets its own new IncomingMessageListener tied to this instance.
   */
  public final void a(b_2 connection)
  {
    connection.a(new IncomingMessageListener(this));
  }

  ConnectionListener(ConnectThread connectThread)
  {
    this.thread = connectThread;
  }
}
