/*
 * Applies one page of relations from PersonRelationListLoadThread to PersonRelationListActivity's
 * shared relations list. msg.what is the outcome (1 list, 0 server message, -1 exception) and
 * msg.arg1 is the load mode (1 refresh, otherwise load-more). After every outcome it stops the
 * matching spinner and removes dialog 0.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.person.RelationAdapter;
import com.peltetec.ui.R;

import java.util.List;

final class PersonRelationListHandler extends Handler {
	PersonRelationListHandler(final PersonRelationListActivity activity, final int page) {
		this.activity = activity;
		this.page = page;
	}

	private final PersonRelationListActivity activity;
	private final int page;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 成功获取数据
			activity.promptView.setVisibility(View.GONE);
			// The page index only moves on success, so a failed load-more is retried with the same
			// page.
			activity.pageIndex = page;
			
			List list = (List) msg.obj;
			if (msg.arg1 == 1) {// 判定为下拉刷新
				// The first refresh builds the adapter with the activity's type and isSelf flag
				// and enables load-more. An empty first page shows the "load empty" prompt.
				if (activity.adapter == null) {
					if (list.size() == 0) {
						activity.promptView.setVisibility(View.VISIBLE);
						activity.promptView.setText(activity.getString(R.string.load_empty));
					}

					activity.relations.addAll(list);
					activity.adapter = new RelationAdapter(activity, activity.relations, activity.type, activity.isSelf);
					activity.listView.setAdapter(activity.adapter);
					activity.pullDownView.enableLoadMore();

					activity.pullDownView.onRefreshComplete();
				} else {
					// A later refresh replaces the list contents.
					activity.relations.clear();
					activity.relations.addAll(list);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				if (!"".equals(msg.obj) && msg.obj != null) {
					activity.relations.addAll(list);
				}
				// Load-more appends the page, and relies on an adapter built by an earlier
				// refresh.
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 0) {
			// 失败
			activity.promptView.setVisibility(View.VISIBLE);
			activity.promptView.setText(msg.obj.toString());
		} else if (msg.what == -1) {
			activity.promptView.setVisibility(View.GONE);
			((AppException) msg.obj).showToast(activity);
		}

		if (msg.arg1 == 1) {
			activity.pullDownView.onRefreshComplete();
		} else {
			activity.pullDownView.onLoadMoreComplete();
		}

		// 关闭数据读取弹窗
		activity.removeDialog(0);
	}
}
