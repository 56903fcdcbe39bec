/*
 * Applies search results on the UI thread. what 1 adds a FindList page, 0 only updates the empty
 * prompt, and -1 shows the AppException in obj. arg1 tells a refresh (1) from a load-more, so the
 * matching pull-down state is ended.
 */
package com.peltetec.ui.find;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.adapter.friend.FindListAdapter;
import com.peltetec.model.FindList;

final class FindSNSHandler extends Handler {

	private final FindSNSInfoActivity activity;

	FindSNSHandler(FindSNSInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (msg.arg1 == 1) {
				activity.items.clear();
			}
			activity.items.addAll(((FindList) msg.obj).getFindList());
			activity.promptImage.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
			// The adapter is created on the first result, which is also when load-more is turned
			// on; later results only notify it.
			if (activity.adapter == null) {
				activity.adapter = new FindListAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.adapter);
				activity.pullDownView.enableLoadMore();
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 0) {
			activity.promptImage.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
		// Runs for every message, so the pull-down stops even after errors.
		if (msg.arg1 == 1) {
			activity.pullDownView.onRefreshComplete();
		} else {
			activity.pullDownView.onLoadMoreComplete();
		}
	}
}
