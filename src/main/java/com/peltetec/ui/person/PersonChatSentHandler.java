package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;

final class PersonChatSentHandler extends Handler {
	PersonChatSentHandler(final PersonChatActivity activity) {
		this.activity = activity;
	}

	private final PersonChatActivity activity;

	/**
	 * Requires messageAdapter to exist already. Refreshes the list, clears the input and scrolls
	 * to the newest message; a failed send (-1) only shows the error and keeps the input.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			((AppException) msg.obj).showToast(this.activity);
			return;
		}
		// 响应消息内容正常
		this.activity.messages.add(msg.obj);
		this.activity.messageAdapter.notifyDataSetChanged();
		this.activity.messageInput.setText("");
		this.activity.messageList.setSelection(this.activity.messageList
				.getCount() - 1);
	}
}
