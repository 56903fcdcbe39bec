/*
 * Plain view holder for a row with an avatar, a name, a thumbnail and a content text. Every field
 * starts null.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DualCardHolder {
	public ImageView avatarView = null;
	public TextView nameView = null;
	public ImageView thumbView = null;
	public TextView contentView = null;
}
