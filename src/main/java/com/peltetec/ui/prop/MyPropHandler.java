/*
 * Applies the result of one bought-prop page request to MyPropInfoActivity on the handler's
 * thread: what 1 merges the page into the activity's list, 0 shows the server message, and -1
 * toasts the exception. arg1 repeats the request's action and picks which pull-down completion to
 * call; the loading dialog is removed in every case.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.adapter.shop.MyPropAdapter;
import com.peltetec.model.PropsList;
import com.peltetec.ui.R;

final class MyPropHandler extends Handler {

	private final MyPropInfoActivity activity;
	private final int page;

	MyPropHandler(MyPropInfoActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			// The page is stored only on success, so after a failed load-more the next one asks
			// for the same page again.
			activity.page = page;
			activity.promptView.setVisibility(View.GONE);
			if (message.arg1 == 1) {
				activity.props.clear();
			}
			activity.props.addAll(((PropsList) message.obj).getProps());
			if (activity.propAdapter == null) {
				activity.propAdapter = new MyPropAdapter(activity, activity.props, false);
				activity.propListView.setAdapter(activity.propAdapter);
				activity.pullDownView.enableLoadMore();
			} else {
				activity.propAdapter.notifyDataSetChanged();
			}
			if (activity.props.isEmpty()) {
				activity.promptView.setVisibility(View.VISIBLE);
				activity.promptView.setText(R.string.load_empty);
			}
		} else if (message.what == 0) {
			activity.promptView.setVisibility(View.VISIBLE);
			activity.promptView.setText(message.obj.toString());
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(activity);
		}
		if (message.arg1 == 1) {
			activity.pullDownView.onRefreshComplete();
		} else {
			activity.pullDownView.onLoadMoreComplete();
		}
		activity.removeDialog(0);
	}
}
