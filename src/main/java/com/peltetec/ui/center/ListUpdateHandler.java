package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.exercise.adapter.ImagePagerAdapter;

import java.util.List;

/**
 * Runs on the thread of this handler's looper. what 1 carries the image list and -1 carries an
 * AppException.
 */
final class ListUpdateHandler extends Handler {
	ListUpdateHandler(final ExerciseFragment fragment) {
		this.fragment = fragment;
	}

	final ExerciseFragment fragment;

	/**
	 * 页面数据更新消息
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(final Message msg) {
		List<String> list = null;
		if (msg.what == 1) {// 池图片任务刷新
			fragment.pagerItems.clear();
			list = (List<String>) msg.obj;
			fragment.pagerItems.addAll(list);

			// A new adapter is built on every refresh, sized from the pager's width and height at
			// the moment the message is handled; its context is the pager's, as the page may have been switched.
			final ImagePagerAdapter adapter = new ImagePagerAdapter(
					fragment.pager.getContext(), fragment.pagerItems,
					fragment.pager.getWidth(), fragment.pager.getHeight());
			fragment.pager.setAdapter(adapter);
		} else if (msg.what == 0) {

		} else if (msg.what == -1) {// 有异常--弹出错误消息
			((AppException) msg.obj).showToast(fragment.getActivity());
		}
	}
}
