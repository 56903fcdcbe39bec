/*
 * Records whom the user is replying to in WorkInfoActivity's static sourceId and sourceExtra, then
 * posts an empty message so that the handler updates the hint.
 */
package com.peltetec.work.adapter;

import android.os.Handler;

import com.peltetec.ui.work.WorkInfoActivity;

final class ReplyThread extends Thread
{
     final ReplyClickListener listener;
	 private final String userId;
	 private final String nick;
	 private final Handler handler;
	
	 ReplyThread(ReplyClickListener replyclicklistener, String s, String s1, Handler s2)
	    {
	        listener = replyclicklistener;
	        userId = s;
	        nick = s1;
	        handler = s2;
	    }

		 @Override
		 public final void run()
	    {
	        // Both fields are written before the message is sent, so when the handler runs they
	        // already name this user.
	        WorkInfoActivity.sourceId = userId;
	        WorkInfoActivity.sourceExtra = nick;
	        handler.obtainMessage().sendToTarget();
	    }
}
