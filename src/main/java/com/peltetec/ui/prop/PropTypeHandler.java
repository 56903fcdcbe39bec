/*
 * Applies a category-list result to PropTypeActivity: what 1 replaces all rows and creates or
 * refreshes the adapter, 0 shows the server message in the prompt, and -1 toasts the exception.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.adapter.shop.PropTypeAdapter;
import com.peltetec.model.PropsTypeList;

final class PropTypeHandler extends Handler {

	private final PropTypeActivity activity;

	PropTypeHandler(PropTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			activity.promptView.setVisibility(View.GONE);
			// The list is cleared rather than replaced, because the adapter holds this list.
			activity.types.clear();
			activity.types.addAll(((PropsTypeList) message.obj).getEList());
			if (activity.typeAdapter == null) {
				activity.typeAdapter = new PropTypeAdapter(activity, activity.types);
				activity.typeListView.setAdapter(activity.typeAdapter);
			} else {
				activity.typeAdapter.notifyDataSetChanged();
			}
		} else if (message.what == 0) {
			activity.promptView.setVisibility(View.VISIBLE);
			activity.promptView.setText(message.obj.toString());
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(activity);
		}
		// Always ends a refresh, the only request this screen makes, and removes the dialog shown
		// before the load.
		activity.pullDownView.onRefreshComplete();
		activity.removeDialog(0);
	}
}
