/*
 * Opens PersonInfoActivity with the given user id as TOUID when a relation row's avatar is tapped;
 * unlike the other avatar listeners it does not compare the id with the session user.
 */
package com.peltetec.person;

import android.content.Intent;
import android.view.View;

import com.peltetec.ui.person.PersonInfoActivity;

/**
 * 头像图标的监听器
 */
final class RelationAvatarListener implements View.OnClickListener {
	private final String userId;
	
	final RelationAdapter adapter;
	
	RelationAvatarListener(RelationAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, PersonInfoActivity.class);
		intent.putExtra("TOUID", userId);
		adapter.context.startActivity(intent);
	}
}
