/*
 * Background thread that asks AppContext.deleteChats to delete the chats for the given user ids,
 * then posts one message to its handler: what 1 on success, or what -1 with the AppException as
 * obj. PrivateMessageFragment starts it after removing the checked rows locally, and
 * DeleteMessageHandler shows the outcome.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.ui.SlidingActivity;

final class DeleteMessageTask extends Thread {
    final PrivateMessageFragment owner;
	
	private final Handler handler;
	private final String[] ids;
	
	DeleteMessageTask(PrivateMessageFragment privateMessageFragment, Handler handler, String[] userIds) {
		owner = privateMessageFragment;
		this.handler = handler;
		ids = userIds;
	}

	@Override
	public final void run() {
		// The message is obtained before the call so that the success branch and the catch branch
		// both fill it, and a single send covers both.
		Message msg = handler.obtainMessage();
		try {	
			// 该调用不声明 AppException, 保证下面的 catch 可用
			if (false) {
				throw (AppException) null;
			}
			AppContext appContext = ((SlidingActivity) owner.getActivity()).appContext;
			AppContext.deleteChats(ids, owner.getActivity().getApplicationContext());
			msg.what=1;
			// DeleteMessageHandler does not read obj for what 1.
			msg.obj=true;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}      
}
