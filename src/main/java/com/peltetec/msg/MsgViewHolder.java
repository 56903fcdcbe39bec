/*
 * Caches one MsgListAdapter row's child views, kept in the row's tag so they are found only once.
 */
package com.peltetec.msg;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class MsgViewHolder {
	
	public CheckBox checkBox = null;
	public ImageView pic = null;
	public ImageView redirectIcon = null;
	public TextView nickText = null;
	public TextView contentText = null;
	public TextView timeText = null;
	
}
