/*
 * When a message row's redirect icon is tapped, opens PersonChatActivity with the other
 * participant's id, nickname and avatar URL; FROM_PERSON is always sent as "1".
 */
package com.peltetec.msg;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.PrivateMsg;
import com.peltetec.ui.person.PersonChatActivity;

final class ChatClickListener implements View.OnClickListener {

	final MsgListAdapter adapter;
	private final PrivateMsg item;
	
	ChatClickListener(MsgListAdapter adapter, PrivateMsg item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {
		
		Intent intent = new Intent(adapter.context, PersonChatActivity.class);
		intent.putExtra("FROM_PERSON", "1");
		intent.putExtra("CHATED_USER_ID", item.getChatedUserId());
		intent.putExtra("CHATED_USER_NICK", item.getChatedUserNick());
		intent.putExtra("CHATED_USER_HEAD", item.getChatedUserHead());
		adapter.context.startActivity(intent);
	}

}
