/*
 * Receives the results of an award-list worker for an AwardFragment, and updates the fragment's
 * list, adapter and prompt view. what 1 carries an AwardList, 0 marks a failed API result, and -1
 * carries an AppException to show as a toast. arg1 decides between replacing the list (value 1)
 * and appending to it. Every message ends by stopping the matching pull-down indicator and
 * removing dialog 0.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.award.AwardAdapter;
import com.peltetec.model.AwardList;

import java.util.List;

/**
 * 
 * 奖品列表
 *
 */

final class ListLoadHandler extends Handler {

	final AwardFragment fragment;

	private final int requestType;

	ListLoadHandler(AwardFragment frag, int requestType) {
		this.fragment = frag;
		this.requestType = requestType;
	}

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			fragment.promptView.setVisibility(View.GONE);
			fragment.page = requestType;
			List items = ((AwardList) message.obj).getAwards();
			// arg1 equal to 1 means a full refresh. The first time, the adapter is built over
			// fragment.items and refresh and load-more are enabled; after that, the shared list is
			// cleared and refilled in place.
			if (message.arg1 == 1) {
				// 这里默认就是刷新全部
				if (fragment.adapter == null) {
					// An empty first result shows the prompt view, which was hidden just above.
					if (items.size() == 0) {
						fragment.promptView.setVisibility(View.VISIBLE);
					}
					fragment.items.addAll(items);
					fragment.adapter = new AwardAdapter(fragment.getActivity(),
							fragment.items);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.pullDownView.enableRefresh();
					fragment.pullDownView.enableLoadMore();
				} else {
					fragment.items.clear();
					fragment.items.addAll(items);
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				// Any other arg1 value appends the new awards to the items already shown.
				if (!"".equals(message.obj) && message.obj != null) {
					fragment.items.addAll(items);
				}
				fragment.adapter.notifyDataSetChanged();
			}
		} else if (message.what == 0) {
			fragment.promptView.setVisibility(View.VISIBLE);
		} else if (message.what == -1) {
			fragment.promptView.setVisibility(View.GONE);
			((AppException) message.obj).showToast(fragment.getActivity());
		}
		// Runs for every message type, so the indicator that was started is always stopped and the
		// dialog is always removed.
		if (message.arg1 == 1) {
			fragment.pullDownView.onRefreshComplete();
		} else {
			fragment.pullDownView.onLoadMoreComplete();
		}
		fragment.getActivity().removeDialog(0);
	}

}
