/*
 * Holds the five views of one comment row so that WorkCommentAdapter.getView can rebind a recycled
 * row without calling findViewById again.
 */
package com.peltetec.work.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder
{
    public ImageView avatar = null;
    public TextView  nick = null;
    public TextView  content = null;
    public ImageButton deleteButton = null;
    public ImageButton replyButton  = null;
}
