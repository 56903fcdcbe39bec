/*
 * Big-picture tap on a work page. It opens WorkInfoActivity with the work id as WID and the
 * owner's id as TOUID, both captured when the page was instantiated.
 */
package com.peltetec.work;

import android.content.Intent;
import android.view.View;

import com.peltetec.ui.work.WorkInfoActivity;

/**
 * 作品单击事件
 */
final class WorkClickListener implements View.OnClickListener {
	final WorkPagerAdapter adapter;
	private final String workId;
	private final String toUserId;

	WorkClickListener(WorkPagerAdapter adapter, String workId, String toUserId) {
		this.adapter = adapter;
		this.workId = workId;
		this.toUserId = toUserId;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, WorkInfoActivity.class);
		intent.putExtra("WID", workId);
		intent.putExtra("TOUID", toUserId);
		adapter.context.startActivity(intent);
	}
}
