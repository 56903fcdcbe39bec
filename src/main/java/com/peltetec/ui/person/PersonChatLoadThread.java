/*
 * Loads one page of chat messages between the activity's chatUserId and myUserId in the
 * background. Any successful return is posted as code 1 with the list, and an AppException as code
 * -1. No code 0 is produced here.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.PrivateMsgContent;

import java.util.List;

final class PersonChatLoadThread extends Thread {
	PersonChatLoadThread(final PersonChatActivity activity, final Handler handler,
			final int pageIndex) {
		this.activity = activity;
		this.handler = handler;
		this.pageIndex = pageIndex;
	}

	private final PersonChatActivity activity;
	private final Handler handler;
	private final int pageIndex;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			List<PrivateMsgContent> blogs =  this.activity.appContext
					.loadChatMessages(pageIndex, this.activity.chatUserId, this.activity.myUserId);
			msg.what = 1;
			msg.obj = blogs;

		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.sendToTarget();
	}
}
