/*
 * Background thread that fetches one page of private chats from the activity's AppContext and
 * posts one message to its handler: what 1 with the list, or what -1 with the AppException. arg1
 * carries the action from loadPage, 1 for refresh and 2 for load more.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.PrivateMsg;
import com.peltetec.ui.SlidingActivity;

import java.util.List;

/**
 * Loads one page through loadChats. Any return without an AppException is posted as what 1.
 */
final class PrivateMessageLoader extends Thread {
	final PrivateMessageFragment owner;

	private final Handler handler;
	private final int pageIndex;
	private final int action;
	
	PrivateMessageLoader(PrivateMessageFragment privateMessageFragment, Handler handler, int page, int action) {
		owner = privateMessageFragment;
		this.handler = handler;
		pageIndex = page;
		this.action = action;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();		
		try {
			// Runs off the main thread; the cast requires the fragment's activity to be a
			// SlidingActivity.
			List<PrivateMsg> data = ((SlidingActivity) owner.getActivity()).appContext.loadChats(pageIndex);
			msg.what = 1; //消息状态码
            msg.obj = data; //附带消息数据
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = action; //告知handler,当前请求为上拉还是下拉
		msg.sendToTarget(); //发送消息
	}  
}
