/*
 * View holder for a review row: avatar, nickname, content, and the delete and reply buttons.
 * ReviewListAdapter fills it once per inflated view and reads it back from the view's tag.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ReviewViewHolder {

	ReviewViewHolder() {
		avatarView = null;
		nameView = null;
		contentView = null;
		deleteButton = null;
		replyButton = null;
	}

	public ImageView avatarView;
	public TextView nameView;
	public TextView contentView;
	public ImageButton deleteButton;
	public ImageButton replyButton;
}
