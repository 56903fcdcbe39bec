/*
 * Caches a find_listitem row's avatar, nickname and follow views so recycled rows can be rebound.
 */
package com.peltetec.adapter.friend;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class FindViewHolder {
	/** 头像 */
	public ImageView avatarView = null;
	/** 昵称 */
	public TextView nickView = null;
	/** 关注 */
	public ImageButton relationButton = null;
}
