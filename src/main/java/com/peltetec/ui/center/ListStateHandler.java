/*
 * Applies ExerciseFragment's page replies to the grid. LoadPageThread sends these with the
 * caller's code as what. Code 3 rebuilds the adapter over items, 4 refills items under the
 * existing adapter, 5 appends a page and 6 only toasts load_full. Code 0 toasts a server message,
 * and -1 toasts an AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.ExerciseGridAdapter;
import com.peltetec.model.ExerciseList;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

import java.util.List;

final class ListStateHandler extends Handler {
	ListStateHandler(final ExerciseFragment fragment) {
		this.fragment = fragment;
	}

	final ExerciseFragment fragment;

	/**
	 * 页面数据加载消息
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(final Message msg) {
		ExerciseList exerciseList = null;
		List pageList = null;
		switch (msg.what) {
		// Builds a new ExerciseGridAdapter each time, so this case also works before any adapter
		// exists. An empty page leaves items cleared and toasts load_empty.
		case 3:// 刷新到某一页
			exerciseList = (ExerciseList) msg.obj;
			pageList = exerciseList.getExercises();
			fragment.items.clear();		
			if (pageList.size() == 0) {
				ToastUtil.show(fragment.getActivity(),
						fragment.getString(R.string.load_empty));
			} else {
				fragment.items.addAll(pageList);
			}
			
			fragment.adapter = new ExerciseGridAdapter(fragment.gridView.getContext(),
					fragment.items);

			fragment.gridView.setAdapter(fragment.adapter);
			fragment.refreshGrid.onRefreshComplete();
			break;
		// Reuses fragment.adapter, so a code 3 reply must have created it first.
		case 4:
			exerciseList = (ExerciseList) msg.obj;
			fragment.items.clear();
			pageList = exerciseList.getExercises();
			fragment.items.addAll(pageList);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshGrid.onRefreshComplete();
			break;
		case 5:// 追加下一页数据
			// A null or empty-string obj skips the append, yet the adapter is still notified and
			// the load-more state is ended.
			if (!("".equals(msg.obj)) && msg.obj != null) {
				exerciseList = (ExerciseList) msg.obj;
				pageList = exerciseList.getExercises();
				fragment.items.addAll(pageList);
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshGrid.onLoadMoreComplete();
			break;
		// Cases 6, 0 and -1 end neither the refresh nor the load-more state of refreshGrid.
		case 6:
			ToastUtil.show(fragment.getActivity(),
					fragment.getString(R.string.load_full));
			break;
		case 0:
			ToastUtil.show(fragment.getActivity(), msg.obj
					.toString());
			break;
		case -1: // 有异常--弹出错误消息
			((AppException) msg.obj).showToast(fragment.getActivity());
			break;
		}
		// Runs after every message kind, so dialog 0 is removed whatever the outcome.
		// through the grid's screen: a reply may come after the page was switched (fragment detached)
		((android.app.Activity) fragment.gridView.getContext()).removeDialog(0);
	}
}
