/*
 * Loads the top exercise list off the main thread and posts it to the given handler. The reply is
 * what 1 with the exercises, 0 with the server's message or -1 with the AppException. arg1 is left
 * unset, which matches the what-only checks of ListUpdateHandler.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseList;
import com.peltetec.ui.SlidingActivity;

import java.util.List;

final class LoadListThread extends Thread {
	LoadListThread(final ExerciseFragment fragment, final Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	final ExerciseFragment fragment;
	/** 主线程传进来的handler */
	private final Handler handler;

	/**
	 * 加载池图片
	 */
	@Override
	public final void run() {
		final Message msg = handler.obtainMessage();
		try {
			// The fragment must be attached to a SlidingActivity when this runs. Only AppException
			// is caught, so a failed cast sends no message.
			final SlidingActivity activity = (SlidingActivity) fragment.getActivity();
			final AppContext appContext = activity.appContext;
			final ExerciseList exerciseList = appContext.loadTopList();

			if (exerciseList.getRes().isOk()) {
				final List pagerList = exerciseList.getExercises();
				msg.what = 1;
				msg.obj = pagerList;
			} else {
				msg.what = 0;
				msg.obj = exerciseList.getRes().getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
