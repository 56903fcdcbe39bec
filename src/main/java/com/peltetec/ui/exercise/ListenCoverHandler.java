package com.peltetec.ui.exercise;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Gets the cover from CoverImageLoader (msg.obj, a Bitmap or null), saves it and adds the listen
 * with the saved cover's path.
 */
final class ListenCoverHandler extends Handler {
	final ExerciseDetailActivity activity;
	private final Handler resultHandler;

	ListenCoverHandler(ExerciseDetailActivity activity, Handler resultHandler) {
		this.activity = activity;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void handleMessage(Message msg) {
		String cover = ExerciseDetailActivity.saveShareImageFor(activity, (Bitmap) msg.obj);
		new WorkingSubmitThread(activity, resultHandler, cover).start();
	}
}
