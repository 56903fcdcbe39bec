/*
 * Loads one page of exercises for ExerciseFragment's typeId and filterState off the main thread.
 * On success it writes the current and total page numbers into the fragment and sends the
 * ExerciseList with what set to messageWhat. The caller's code, such as 3, 4 or 5 in
 * ListStateHandler, then picks how the grid is updated. Otherwise it sends 0 with the server
 * message or -1 with the exception; arg1 carries messageWhat in every case.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ExerciseList;
import com.peltetec.ui.SlidingActivity;

final class LoadPageThread extends Thread {
	LoadPageThread(final ExerciseFragment fragment, final Handler handler,
			final int page, final int messageWhat) {
		this.fragment = fragment;
		this.handler = handler;
		this.page = page;
		this.messageWhat = messageWhat;
	}

	final ExerciseFragment fragment;
	/** 主线程传进来的handler */
	private final Handler handler;
	private final int page;
	private final int messageWhat;

	/**
	 * 刷新任务列表
	 */
	@Override
	public final void run() {
		final Message msg = handler.obtainMessage();

		try {
			final SlidingActivity activity = (SlidingActivity) fragment
					.getActivity();

			final AppContext appContext = activity.appContext;

			// 拉取任务列表
			final ExerciseList exerciseList = appContext.loadExerciseList(
					fragment.typeId, fragment.filterState, page + "");

			if (exerciseList.getRes().isOk()) {
				// Written from this worker thread, before the message is sent.
				fragment.page = exerciseList.getCurp();
				fragment.totalPages = exerciseList.getTotp();

				// 拉取成功 通知handler
				msg.what = messageWhat;
				msg.obj = exerciseList;
			} else {
				msg.what = 0;
				msg.obj = exerciseList.getRes().getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = messageWhat;
		msg.sendToTarget();
	}
}
