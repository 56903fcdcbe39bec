/*
 * Fetches a BeTuYaList off the main thread through the static AppContext.getBeTuya and posts it to
 * the handler given by LeftMenuFragment. The reply is what 1 with the list when its result is ok,
 * 0 with the result's message, or -1 with a thrown AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.BeTuYaList;
import com.peltetec.ui.SlidingActivity;

final class LoadUserInfoThread extends Thread {
	LoadUserInfoThread(final LeftMenuFragment fragment, final Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	final LeftMenuFragment fragment;
	/** 主线程传进来的handler */
	private final Handler handler;

	/**
	 * 加载待办任务列表
	 */
	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		try {
			// Only AppException is caught. The fragment must be attached to a SlidingActivity when
			// this runs.
			final SlidingActivity activity = (SlidingActivity) this.fragment
					.getActivity();
			final AppContext appContext = activity.appContext;

			// 拉取待办任务列表
			final BeTuYaList betuyaList = AppContext.getBeTuya();

			final ApiResult res = betuyaList.getRes();

			if (res.isOk()) {
				msg.what = 1;
				msg.obj = betuyaList;
			} else {
				msg.what = 0;
				msg.obj = res.getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		// Reached after both the success and the AppException paths, so either outcome produces a
		// reply.
		msg.sendToTarget();
	}
}
