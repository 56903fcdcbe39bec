/*
 * Sends one chat message and records it locally, off the UI thread. If AppConstants.sessionConfig
 * exists, the text goes out as an XMPP message whose body is a JSON object built from the current
 * session user. A send failure posts code -1 with a wrapped AppException and stops there.
 * Otherwise appContext.storeChatMessage saves the message and the stored record is posted to the
 * handler.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.core.AppConstants;
import com.peltetec.model.PrivateMsgContent;
import com.peltetec.model.User;

import java.util.Date;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

final class PersonChatSendThread extends Thread {
	PersonChatSendThread(final PersonChatActivity activity,
			final Handler handler, final String msgContent) {
		this.activity = activity;
		this.handler = handler;
		this.msgContent = msgContent;
	}

	private final PersonChatActivity activity;
	private final Handler handler;
	private final String msgContent;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		// 发送聊天内容
		
		
		if(AppConstants.sessionConfig!=null){ //发起聊天
			try {
				org.jivesoftware.smack.packet.Message newChat = new org.jivesoftware.smack.packet.Message();
				newChat.setSubject("Subject of the chat");
				// Content and nick go through JSONObject.quote, so quotes inside them are escaped:
				// hi "you" becomes "hi \"you\"". Head and time are written between plain quotes,
				// and sender is written with no quotes.
				newChat.setBody("{" + "\"content\":" + JSONObject.quote(this.msgContent) + 
						",\"head\":\"" + AppContext.userSession.getHeadSmall() + 
						"\",\"nick\":" + JSONObject.quote(AppContext.userSession.getNick()) + 
						",\"sender\":" + AppContext.userSession.getUid() + 
						",\"time\":\"" + AppConstants.dateTimeFormat.format(new Date()) + 
						"\"}");
				AppConstants.sessionConfig.sendMessage(newChat);
			} catch (XMPPException | IllegalStateException e) {
				// IllegalStateException: the chat's connection is closed. The message is not
				// recorded, and the user is told.
				e.printStackTrace();
				msg.what = -1;
				msg.obj = AppException.ofRequest(e);
				msg.sendToTarget();
				return;
			}
		}
		
		// The local record is added when the message went out, or when sessionConfig was null.
		User UserSession = AppContext.userSession;
		// Note that a second new Date() is formatted here, so the stored time can differ from the
		// time in the sent body if a second boundary passes in between.
		PrivateMsgContent newMsgContent = this.activity.appContext
				.storeChatMessage(UserSession.getSid(), this.activity.chatUserId, this.activity.chatUserNick, this.activity.chatUserHead, this.msgContent,
						UserSession.getUid(),
						AppConstants.dateTimeFormat.format(new Date()),"1");
		// msg.what is not set on this path and stays at the 0 of a freshly obtained message.
		// PersonChatSentHandler treats anything but -1 as success.
		msg.obj = newMsgContent;
		// 添加完成
		msg.sendToTarget();
	}
}
