/*
 * Caches the child views of one notification row; it is stored as the row's tag so rebinding a
 * recycled row skips findViewById.
 */
package com.peltetec.notification;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *	ViewHolder视图包含对象 
 */
final class NotificationViewHolder {
	public ImageView avatar = null;
	public TextView nick = null;
	public TextView content = null;
	public TextView time = null;
	public RelativeLayout notiLayout = null;
	public RelativeLayout itemLayout = null;
}
