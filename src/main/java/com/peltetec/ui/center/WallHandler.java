/*
 * Applies photo-wall results on the handler's thread. what is either a status or the request type:
 * -1 carries an AppException, 0 carries text to show, 3 builds a new adapter, 4 replaces the list
 * contents, and 5 appends to them. Which list and adapter are used depends on owner.sortMode when
 * the message is handled. Every message ends by removing dialog 0.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.wall.WallAdapter;
import com.peltetec.wall.WallListAdapter;
import com.peltetec.model.ExerciseWorkingRecommendList;
import com.peltetec.model.WorkList;
import com.peltetec.ui.R;
import com.peltetec.util.ImageLoader;
import com.peltetec.util.ToastUtil;

import java.util.List;

/**
 * 刷新列表
 */

final class WallHandler extends Handler {

	final WallFragment owner;

	WallHandler(WallFragment fragment) {
		owner = fragment;
	}

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message message) {
		int requestType = message.what;

		switch (requestType) {
		case -1:
			((AppException) message.obj).showToast(owner.getActivity());
			owner.refreshGrid.onRefreshComplete();
			owner.refreshGrid.onLoadMoreComplete();
			break;
		// There is no break here, so after the load_full toast the code falls through to case 0
		// and also shows message.obj and stops both indicators.
		case 6:
			ToastUtil.show(owner.getActivity(), owner.getString(R.string.load_full));
		case 0:
			ToastUtil.show(owner.getActivity(), message.obj.toString());
			owner.refreshGrid.onRefreshComplete();
			owner.refreshGrid.onLoadMoreComplete();
			break;
		case 3:
			// An empty first page shows load_empty, but a new adapter is still installed. A new
			// ImageLoader is created each time and stored on the owner.
			if (owner.sortMode == 3) {
				List listWorks = ((ExerciseWorkingRecommendList) message.obj)
						.getRecommendList();
				if (listWorks.size() == 0) {
					ToastUtil.show(owner.getActivity(), owner.getString(R.string.load_empty));
				} else {
					owner.listItems.addAll(listWorks);
				}
				owner.helper = new ImageLoader();
				owner.listAdapter = new WallAdapter(owner.getActivity(), owner.listItems,
						owner.helper);
				owner.gridView.setAdapter(owner.listAdapter);
			} else {
				List listWorks = ((WorkList) message.obj).getWorks();
				if (listWorks.size() == 0) {
					ToastUtil.show(owner.getActivity(), owner.getString(R.string.load_empty));
				} else {
					owner.items.addAll(listWorks);
				}
				owner.helper = new ImageLoader();
				owner.adapter = new WallListAdapter(owner.getActivity(), owner.items,
						owner.sortMode, owner.helper);
				owner.gridView.setAdapter(owner.adapter);
			}
			// Only the refresh indicator is stopped for types 3 and 4.
			owner.refreshGrid.onRefreshComplete();
			break;
		case 4:
			// Types 4 and 5 need the adapter for the current mode to have been built by an earlier
			// type 3 result.
			if (owner.sortMode == 3) {
				owner.listItems.clear();
				owner.listItems
						.addAll(((ExerciseWorkingRecommendList) message.obj)
								.getRecommendList());
				owner.listAdapter.notifyDataSetChanged();
			} else {
				owner.items.clear();
				owner.items.addAll(((WorkList) message.obj).getWorks());
				owner.adapter.notifyDataSetChanged();
			}
			owner.refreshGrid.onRefreshComplete();
			break;
		case 5:
			if (owner.sortMode == 3) {
				// An obj of "" is the marker from WallFragment.onLoadMore when no pages remain; in
				// that case only notify runs.
				if ((!"".equals(message.obj)) && (message.obj != null)) {
					owner.listItems.addAll(((ExerciseWorkingRecommendList) message.obj)
									.getRecommendList());
				}
				owner.listAdapter.notifyDataSetChanged();
			} else {
				if ((!"".equals(message.obj)) && (message.obj != null)) {
					owner.items.addAll(((WorkList) message.obj).getWorks());
				}
				owner.adapter.notifyDataSetChanged();
			}
			owner.refreshGrid.onLoadMoreComplete();
			break;
		}
		owner.getActivity().removeDialog(0);
	}
}
