/*
 * Click listener that FindListAdapter.getView attaches to each row's avatar, holding the adapter
 * that created it.
 */
package com.peltetec.adapter.friend;

import android.view.View;

/**
 * 头像单击事件
 */
final class FindAvatarClickListener implements View.OnClickListener {
	final FindListAdapter adapter;

	FindAvatarClickListener(FindListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View arg0) {
	}
}
