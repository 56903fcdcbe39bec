/*
 * Groups the child views of one chat message row and records which side it was drawn on.
 */
package com.peltetec.person;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *	聊天消息内容视图持有者 
 */
final class ChatViewHolder {
	public TextView sendTime = null; // 发送时间
	public TextView userName = null; // 昵称
	public TextView chatContent = null; // 信息内容
	public ImageView userHead = null; // 头像
	public boolean isLeft = true;
}
