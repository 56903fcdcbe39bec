/*
 * Handles a comment's reply button. It starts a ReplyThread that records the target user, and a
 * ReplyHintHandler then puts that user's nick into the activity's input hint.
 */
package com.peltetec.work.adapter;

import android.os.Handler;
import android.view.View;

final class ReplyClickListener implements android.view.View.OnClickListener
{
     final WorkCommentAdapter adapter;
     private final String nick;
	 private final String userId;

    ReplyClickListener(WorkCommentAdapter workcommentadapter, String s, String s1)
    {
        adapter = workcommentadapter;
        nick = s;
        userId = s1;
    }

    @Override
    public final void onClick(View view)
    {
         // Built on the UI thread, so the hint change runs on the main looper.
         Handler handler = new ReplyHintHandler(this, nick);
         (new ReplyThread(this, userId, nick, handler)).start();
    }
}
