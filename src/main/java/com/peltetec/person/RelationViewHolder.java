/*
 * Caches a relation row's avatar, nick and relation button; RelationAdapter stores it as the row's
 * tag.
 */
package com.peltetec.person;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *	ViewHolder视图包含对象 
 */
final class RelationViewHolder {
	public ImageView avatar = null;
	public TextView nick = null;
	public ImageButton relationButton = null;
}
