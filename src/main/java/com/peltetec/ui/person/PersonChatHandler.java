/*
 * Adds a loaded page of private chat messages to PersonChatActivity's shared messages list on the
 * handler's thread and refreshes the chat list. For code -1 it shows the AppException. Dialog 0 is
 * removed in every case.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.person.ChatAdapter;
import com.peltetec.model.PrivateMsgContent;

import java.util.List;

final class PersonChatHandler extends Handler {
	PersonChatHandler(final PersonChatActivity activity) {
		this.activity = activity;
	}

	private final PersonChatActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 响应消息内容正常
			List<PrivateMsgContent> blogs = (List<PrivateMsgContent>) msg.obj;
			this.activity.messages.addAll(blogs);
			
			// The adapter is built only on the first successful load, together with the chat
			// partner's nick and head, and that first load scrolls to the last message. Later
			// loads only append to the list and notify the adapter, without scrolling.
			if (activity.messageAdapter == null) {
				activity.messageAdapter = new ChatAdapter(activity, activity.messages, this.activity.chatUserNick, this.activity.chatUserHead);
				this.activity.messageList.setAdapter(activity.messageAdapter);
				this.activity.messageList.setSelection(activity.messageAdapter.getCount() - 1);
			}
			activity.messageAdapter.notifyDataSetChanged();
			break;
		case -1:
			// 异常
			((AppException) msg.obj).showToast(activity);
			break;
		}

		this.activity.removeDialog(0);
	}
}
