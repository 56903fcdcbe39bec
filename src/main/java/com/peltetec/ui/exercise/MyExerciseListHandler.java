/*
 * Applies a page of the user's joined exercises to the list on the UI thread. arg1 1 marks a
 * refresh: on first load it builds the adapter and enables load-more; otherwise it replaces the
 * items. Any other arg1 appends the page. A what 0 failure shows the message in the prompt view,
 * and -1 shows the exception's toast.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.MyExerciseAdapter;
import com.peltetec.model.ExerciseList;

final class MyExerciseListHandler extends Handler {
	final MyExerciseActivity activity;
	private final int page;

	MyExerciseListHandler(MyExerciseActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) // 成功
		{
			activity.promptView.setVisibility(View.GONE);
			// pageIndex takes the requested page only on success; after a failure it keeps its
			// earlier value.
			activity.pageIndex = page;
			ExerciseList exerciseList = (ExerciseList) msg.obj;
			if (msg.arg1 == 1) {
				if (activity.adapter == null) {
					activity.items.addAll(exerciseList.getExercises());
					activity.adapter = new MyExerciseAdapter(
							activity, activity.items);
					activity.listView.setAdapter(activity.adapter);
					activity.pullDownView.enableLoadMore();
				} else {
					activity.items.clear();
					activity.items.addAll(exerciseList.getExercises());
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				if (!"".equals(msg.obj) && msg.obj != null) {
					activity.items.addAll(exerciseList.getExercises());
				}
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 0) {
			activity.promptView.setVisibility(View.VISIBLE);
			activity.promptView.setText(msg.obj.toString());
		} else if (msg.what == -1) {
			activity.promptView.setVisibility(View.GONE);
			AppException e = (AppException) msg.obj;
			e.showToast(activity);
		}
		// The pull indicator matching arg1 is closed for every outcome, then dialog 0 is
		// dismissed.
		if (msg.arg1 == 1) {
			activity.pullDownView.onRefreshComplete();
		} else {
			activity.pullDownView.onLoadMoreComplete();
		}

		activity.removeDialog(0);
	}
}
