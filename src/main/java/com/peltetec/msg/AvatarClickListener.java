/*
 * When the avatar is tapped, opens PersonInfoActivity for the other participant of a private
 * message thread, passing that user's id as the TOUID extra.
 */
package com.peltetec.msg;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.PrivateMsg;
import com.peltetec.ui.person.PersonInfoActivity;

final class AvatarClickListener implements View.OnClickListener {

	final MsgListAdapter adapter;
	private final PrivateMsg item;
	
	AvatarClickListener(MsgListAdapter adapter, PrivateMsg item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("TOUID", item.getChatedUserId());
		intent.setClass(adapter.context, PersonInfoActivity.class);
		adapter.context.startActivity(intent);
	}

}
