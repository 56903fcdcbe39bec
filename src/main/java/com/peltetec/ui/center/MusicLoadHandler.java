/*
 * Applies a MusicLoadThread result to MusicController on the thread that created the handler.
 * msg.what carries the outcome (1 for a list, 0 for error text, -1 for an AppException) and
 * msg.arg1 the request kind (1 for refresh, 2 for load-more). Whatever the outcome, it then
 * updates the bottom bar, closes the matching pull-down state and removes the loading dialog that
 * loadPage showed.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.listen.MyListenAdapter;
import com.peltetec.ui.R;

import java.util.List;

/**
 * 初始化加载我的旋律数据列表
 * */
final class MusicLoadHandler extends Handler {

	final MusicController owner;

	/**
	 * The page this request asked for; copied into owner.page only on success.
	 */
	private final int page;

	MusicLoadHandler(MusicController owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {

			owner.promptView.setVisibility(View.GONE);

			owner.page = page;

			List list = (List) msg.obj;

			if (msg.arg1 == 1) {
				// The first refresh builds the adapter around owner.items; later refreshes clear
				// and refill that same list.
				if (owner.adapter == null) {

					if (list.size() == 0) {
						owner.promptView.setVisibility(View.VISIBLE);
						owner.promptView.setText(owner.getActivity().getResources()
								.getString(R.string.load_empty));
					}

					owner.items.addAll(list);
					owner.adapter = new MyListenAdapter(owner.getActivity(), owner.items, owner.editMode);

					owner.listView.setAdapter(owner.adapter);

					owner.pullDownView.onRefreshComplete();
				} else {

					owner.items.clear();

					if (list.size() == 0) {
						owner.promptView.setVisibility(View.VISIBLE);
						owner.promptView.setText(owner.getActivity().getResources()
								.getString(R.string.load_empty));
					}

					owner.items.addAll(list);

					owner.adapter.notifyDataSetChanged();
				}
			} else {

				// The load-more branch relies on an earlier refresh having set owner.adapter.
				if (!"".equals(msg.obj) && msg.obj != null) {
					owner.items.addAll(list);
				}

				owner.adapter.notifyDataSetChanged();
			}

		} else if (msg.what == 0) {
			owner.promptView.setVisibility(View.VISIBLE);
			owner.promptView.setText(msg.obj.toString());

		} else if (msg.what == -1) {
			owner.promptView.setVisibility(View.GONE);
			((AppException) msg.obj).showToast(owner.getActivity());
		}

		// Checks the whole list, so after an error the rows already shown still keep the bar
		// visible.
		if (owner.items.size() > 0) {
			owner.bottomBar.setVisibility(View.VISIBLE);
		} else {
			owner.bottomBar.setVisibility(View.GONE);
		}

		if (msg.arg1 == 1) {
			owner.pullDownView.onRefreshComplete();
		} else {
			owner.pullDownView.onLoadMoreComplete();
		}

		owner.getActivity().removeDialog(0);
	}
}
