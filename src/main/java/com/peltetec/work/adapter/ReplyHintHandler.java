/*
 * Sets the comment input's hint to the formatted review_nick string containing the reply target's
 * nick, once ReplyThread signals that the target is recorded.
 */
package com.peltetec.work.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.ui.work.WorkInfoActivity;

final class ReplyHintHandler extends Handler
{
     final ReplyClickListener listener;
	 private final String nick;
	
    ReplyHintHandler(ReplyClickListener replyclicklistener, String s)
    {
        listener = replyclicklistener;
        nick = s;
    }

    /**
     * Ignores the message contents and uses the nick captured at construction. The context must be
     * a WorkInfoActivity, or the cast throws.
     */
    @Override
    public final void handleMessage(Message message)
    {
         ((WorkInfoActivity)listener.adapter.context).inputEdit.setHint(listener.adapter.context.getResources().getString(R.string.review_nick, new Object[] {
            nick
        }));
    }
}
