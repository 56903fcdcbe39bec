/*
 * Applies LoadUserInfoThread's reply to LeftMenuFragment. what 1 carries a BeTuYaList: it becomes
 * dataSet, feeds a new WorkPagerAdapter and decides whether the pager or the empty prompt is
 * shown. what 0 toasts the server's message, and -1 toasts an AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.work.WorkPagerAdapter;
import com.peltetec.util.ToastUtil;

import java.util.List;

final class LeftMenuHandler extends Handler {
	LeftMenuHandler(final LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	final LeftMenuFragment fragment;

	/**
	 * 待办任务的页面加载消息
	 */
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			this.fragment.dataSet = (com.peltetec.model.BeTuYaList) msg.obj;
			final List works = this.fragment.dataSet
					.getList();

			// A new adapter is made on every successful reply, so the pager shows the latest list
			// rather than an older one.
			final WorkPagerAdapter workpager = new WorkPagerAdapter(works,
					fragment.getActivity());
			this.fragment.pager.setAdapter(workpager);

			if (works.size() == 0) {
				this.fragment.msgPrompt.setVisibility(View.VISIBLE);
				this.fragment.pager.setVisibility(View.GONE);
			} else {
				this.fragment.msgPrompt.setVisibility(View.GONE);
				this.fragment.pager.setVisibility(View.VISIBLE);
			}
			// Badges are read again from the AppConstants counters after each successful load.
			this.fragment.updateBadges();
		} else if (msg.what == 0) {
			ToastUtil.show(fragment.getActivity(), msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(fragment.getActivity());
		}
	}
}
