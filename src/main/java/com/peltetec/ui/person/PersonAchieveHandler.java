/*
 * Applies one page of achievements, loaded by PersonAchieveThread, to PersonAchieveActivity's list
 * on the handler's thread. msg.what carries the outcome (1 data, 0 server message, -1 exception).
 * msg.arg1 carries the load mode: 1 means pull-to-refresh and any other value means load-more. The
 * shared achievements list and adapter belong to the activity. Whatever the outcome, the matching
 * pull-down spinner is stopped and dialog 0 is removed.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.person.PersonAchieveAdapter;
import com.peltetec.model.PersonAchieveList;
import com.peltetec.ui.R;

final class PersonAchieveHandler extends Handler {
	PersonAchieveHandler(final PersonAchieveActivity activity, final int pos) {
		this.activity = activity;
		this.pos = pos;
	}

	private final PersonAchieveActivity activity;
	private final int pos;

	@Override
	public void handleMessage(Message msg) {
		// 关闭数据读取弹窗
		if (activity.dialogBuilder != null) {
			((DialogInterface) activity.dialogBuilder).cancel();
		}

		if (msg.what == 1) {
			// 成功
			activity.promptText.setVisibility(View.GONE);
			// The page index is recorded only on success, so a failed load leaves currentPage at
			// the last page that loaded.
			activity.currentPage = pos;
			PersonAchieveList list = (PersonAchieveList) msg.obj;
			
			if (msg.arg1 == 1) { // 标识：手动下拉刷新
				// No adapter yet means this is the first load: the adapter is built over the
				// shared list and load-more is switched on. An empty first page also shows the
				// "load empty" prompt.
				if (activity.achievementAdapter == null) {
					if (list.getAchieves().size() == 0) {
						activity.promptText.setVisibility(View.VISIBLE);
						activity.promptText.setText(activity.getString(R.string.load_empty));
					}
					activity.achievements.addAll(list.getAchieves());
					activity.achievementAdapter = new PersonAchieveAdapter(
							activity, activity.achievements);
					activity.listView.setAdapter(activity.achievementAdapter);
					activity.pullDownView.enableLoadMore();
					
					// 初始化加载，过场LOADING后更新视图
					activity.pullDownView.onRefreshComplete();
				} else {
					// A later refresh replaces the whole list with the new page instead of
					// appending it.
					activity.achievements.clear();
					activity.achievements.addAll(list.getAchieves());
					activity.achievementAdapter.notifyDataSetChanged();
				}
			} else {
				if (!"".equals(msg.obj) && msg.obj != null) { //"" == Object will always be false
					activity.achievements.addAll(list.getAchieves());
				}
				// Load-more appends the page. This path needs the adapter from an earlier refresh.
				activity.achievementAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == 0) {
			// 失败
			activity.promptText.setVisibility(View.VISIBLE);
			activity.promptText.setText(msg.obj.toString());
		} else if (msg.what == -1) {
			// 异常
			activity.promptText.setVisibility(View.GONE);
			((AppException) msg.obj).showToast(activity);
		}

		// arg1 picks which spinner to stop, and this runs for failures too, so the spinner never
		// stays stuck.
		if (msg.arg1 == 1) {
			activity.pullDownView.onRefreshComplete();// 刷新完毕
		} else {
			activity.pullDownView.onLoadMoreComplete();// 加载完毕
		}

		activity.removeDialog(0);
	}
}
