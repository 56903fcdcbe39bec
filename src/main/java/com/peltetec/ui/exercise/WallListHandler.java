/*
 * Fills the wall grid from pages sent by the loader. Code 3 is the initial load and always builds
 * a new adapter; 4 replaces the items; 5 appends a page; 0 and -1 show a toast. Every code then
 * closes both pull indicators and dismisses dialog 0.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.WallGridAdapter;
import com.peltetec.model.ExerciseList2;
import com.peltetec.util.ToastUtil;

import java.util.List;

final class WallListHandler extends Handler {
	final ExerciseWorkingWallActivity activity;

	WallListHandler(ExerciseWorkingWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			ExerciseList2 sub = (ExerciseList2) msg.obj;
			List subList = sub.getList();
			// An empty first page hides the grid and shows the prompt, but the adapter is still
			// created, so codes 4 and 5 have one to notify.
			if (subList.size() == 0) {
				activity.promptLayout.setVisibility(View.VISIBLE);
				activity.pullGrid.setVisibility(View.GONE);
			} else {
				activity.promptLayout.setVisibility(View.GONE);
				activity.pullGrid.setVisibility(View.VISIBLE);
				activity.items.addAll(subList);
			}
			activity.adapter = new WallGridAdapter(
					activity, activity.items, activity.cache);
			activity.gridView.setAdapter(activity.adapter);
			activity.pullGrid.onRefreshComplete();
			break;
		case 4:
			ExerciseList2 sub2 = (ExerciseList2) msg.obj;
			List subList2 = sub2.getList();
			activity.items.clear();
			activity.items.addAll(subList2);
			activity.adapter.notifyDataSetChanged();
			activity.pullGrid.onRefreshComplete();
			break;
		case 5:
			if (!"".equals(msg.obj) && msg.obj != null) {
				ExerciseList2 sub3 = (ExerciseList2) msg.obj;
				activity.items.addAll(sub3.getList());
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullGrid.onLoadMoreComplete();
			break;
		case 0:
			ToastUtil.show(activity,
					msg.obj.toString());
			break;

		case -1:
			AppException e = (AppException) msg.obj;
			e.showToast(activity);
			break;
		}
		activity.pullGrid.onRefreshComplete();
		activity.pullGrid.onLoadMoreComplete();
		activity.removeDialog(0);
	}
}
