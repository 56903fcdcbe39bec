/*
 * Applies one search reply to FindFragment's list and pull view, using the page this handler was
 * created for. what 1 carries a FindList, 0 a refused request and -1 an AppException. arg1 says
 * whether the load was a refresh (1) or a load more. Whatever the reply kind, the matching pull
 * state is ended at the end.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.adapter.friend.FindListAdapter;
import com.peltetec.model.FindList;

final class FindPageHandler extends Handler {
	FindPageHandler(final FindFragment fragment, final int page) {
		this.fragment = fragment;
		this.page = page;
	}

	final FindFragment fragment;
	private final int page;

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			this.fragment.promptImage.setVisibility(View.GONE);
			final FindList findList = (FindList) msg.obj;
			// Stores the page this handler was made for and the reported total;
			// FindFragment.onLoadMore uses both to decide whether to load another page.
			this.fragment.currentPage = this.page;
			this.fragment.lastPage = findList.getTotp();

			if (msg.arg1 == 1) {
				// On the first successful refresh the adapter is built over items, and only then
				// are refresh and load more turned on. An empty first page also shows the prompt
				// image.
				if (this.fragment.adapter == null) {
					if (findList.getFindList().size() == 0) {
						this.fragment.promptImage
								.setVisibility(View.VISIBLE);
					}
					this.fragment.items.addAll(findList.getFindList());
					this.fragment.adapter = new FindListAdapter(
							fragment.getActivity(), this.fragment.items);
					this.fragment.listView
							.setAdapter(this.fragment.adapter);
					this.fragment.pullDownView.enableRefresh();
					this.fragment.pullDownView.enableLoadMore();
				} else {
					// Later refreshes replace the contents of the same list instead of building a
					// new adapter.
					this.fragment.items.clear();
					this.fragment.items.addAll(findList.getFindList());
					this.fragment.adapter.notifyDataSetChanged();
				}
			} else {
				if (!("".equals(msg.obj)) && msg.obj != null) {
					this.fragment.items.addAll(findList.getFindList());
				}
				this.fragment.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 0) {
			this.fragment.promptImage.setVisibility(View.VISIBLE);
		} else if (msg.what == -1) {
			this.fragment.promptImage.setVisibility(View.GONE);
			((AppException) msg.obj).showToast(this.fragment.getActivity());
		}

		// Runs for error replies too, so the pull view leaves its refreshing or loading state
		// after every reply.
		if (msg.arg1 == 1) {
			this.fragment.pullDownView.onRefreshComplete();
		} else {
			this.fragment.pullDownView.onLoadMoreComplete();
		}
	}
}
