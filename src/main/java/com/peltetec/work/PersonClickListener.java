/*
 * Avatar tap on a work page. If the owner's id equals the session user's uid, it opens
 * SlidingActivity with FRAGMENT_TYP PersonInfoFragment. Otherwise it opens PersonInfoActivity with
 * the owner's id as TOUID.
 */
package com.peltetec.work;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

/**
 * 作品主人单击事件
 */
final class PersonClickListener implements View.OnClickListener {
	final WorkPagerAdapter adapter;
	private final String userId;

	PersonClickListener(WorkPagerAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// AppContext.userSession must be set before any tap, since getUid is called on it
		// directly.
		String AppUserId = AppContext.userSession.getUid();
		// When getUid() returns null, the tap always opens PersonInfoActivity for userId.
		if (AppUserId != null && AppUserId.equals(userId)) {
			// 点的是自己的头像，打开自己的个人页面
			intent.setClass(adapter.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");

			adapter.context.startActivity(intent);
		} else {
			intent.putExtra("TOUID", userId);
			intent.setClass(adapter.context, PersonInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
