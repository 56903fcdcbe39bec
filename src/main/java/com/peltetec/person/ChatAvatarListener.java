/*
 * Opens a profile from a chat avatar tap: the session user's own PersonInfoFragment inside
 * SlidingActivity for a right-side message, or PersonInfoActivity with the message's user id as
 * TOUID for the other person's.
 */
package com.peltetec.person;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.PrivateMsgContent;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

/**
 * 头像图标的监听器
 */
final class ChatAvatarListener implements View.OnClickListener {
	private final PrivateMsgContent item;
	/**
	 * True for the other person's messages; ChatAdapter passes its isLeft flag here.
	 */
	private final boolean isOther;
	final ChatAdapter adapter;
	
	ChatAvatarListener(ChatAdapter adapter, boolean isOther, PrivateMsgContent item) {
		this.adapter = adapter;
		this.isOther = isOther;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (isOther == false) {
			intent.setClass(adapter.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			adapter.context.startActivity(intent);
		}
		else {
			intent.putExtra("TOUID", item.getMsgUserId());
			intent.setClass(adapter.context, PersonInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
