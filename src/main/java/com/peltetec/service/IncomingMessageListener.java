/*
 * Parses each incoming chat message body as JSON for the logged-in user. When "message" is
 * non-empty it raises a system notification; otherwise it stores a private chat message and
 * broadcasts the sender within the app.
 */
package com.peltetec.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.peltetec.AppContext;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.R;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class IncomingMessageListener
  implements MessageListener
{
  final ConnectionListener callback;

  public final void processMessage(Chat chat, Message packet)
  {
    PrivateMsgFromService service = this.callback.thread.service;

    // Packets whose getTo() text lacks the session's userId@serverName are ignored.
    if (packet.getTo().contains(AppContext.userSession.getUid() + "@" + AppContext.userSession.getTgDomain()))
    {
      // Bodies that do not parse to a JSON object, including invalid text and arrays, are dropped
      // without notice.
      Object parsed = JSONValue.parse(packet.getBody());
      if (!(parsed instanceof JSONObject)) return;
      JSONObject msg = (JSONObject)parsed;

      if ((msg.get("message") != null) && (!"".equals(msg.get("message").toString())))
      {
        // "title" and "uri" must be present; a missing key makes toString() throw
        // NullPointerException.
        String titleString = msg.get("title").toString();
        String messageString = msg.get("message").toString();
        String uriString = msg.get("uri").toString();

        Intent intent = new Intent();
        // Needed to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(service, SlidingActivity.class);
        // Request code 0 with the same intent each time, so every notification opens
        // SlidingActivity through one shared PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification();
        notification.icon = R.drawable.app_icon;
        notification.tickerText = messageString;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(service, service.getResources().getString(R.string.app_name), 
          messageString, activity);

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        service.notificationManager.notify(0, notification);
      }
      else
      {
        // This branch handles a missing or empty "message"; content, head, nick, sender and time
        // must all be present or toString() throws.
        String content = msg.get("content").toString();
        String head = msg.get("head").toString();
        String nick = msg.get("nick").toString();
        String sender = msg.get("sender").toString();
        String time = msg.get("time").toString();

        ((AppContext)service.getApplication()).storeChatMessage(AppContext.userSession.getSid(), 
          AppContext.userSession.getUid(), nick, head, content, sender, time, "0");

        Intent intent = new Intent("com.peltetec.service.publicMsgFromReceiver_ACTION");
        intent.putExtra("CHAT_UID", sender);
        // Limiting the broadcast to this app's package keeps other apps from receiving it;
        // PrivateMsgFromReceiver reads the sender back from CHAT_UID.
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
      }
    }
  }

  IncomingMessageListener(ConnectionListener listener)
  {
    this.callback = listener;
  }
}
