/*
 * Opens a profile when a notification's avatar is tapped: the user's own PersonInfoFragment inside
 * SlidingActivity when the notification's user id equals the session uid, otherwise
 * PersonInfoActivity for that user.
 */
package com.peltetec.notification;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.Notification2;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

/**
 * 头像图标的监听器
 */
final class NotificationAvatarListener implements View.OnClickListener {
	private final Notification2 item;
	final NotificationAdapter adapter;
	
	NotificationAvatarListener(NotificationAdapter adapter, Notification2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String touserId = item.getUserId();
		Intent intent = new Intent();
		// A null session uid always takes the else branch, so the notification's user id is passed
		// as TOUID.
		if (AppContext.userSession.getUid() != null && AppContext.userSession.getUid().equals(touserId)) {
			intent.setClass(adapter.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			adapter.context.startActivity(intent);
		}
		else {
			intent.putExtra("TOUID", touserId);
			intent.setClass(adapter.context, PersonInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
