package com.peltetec.ui.exercise;

import com.peltetec.util.ImageLoader;

/**
 * Uses the picked photo's path as actUrl and caches the photo under it, then opens the doodle editor.
 */
final class DownloadAudioThread extends Thread {
	final ExerciseDetailActivity activity;
	DownloadAudioThread(ExerciseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.actUrl = activity.cameraFile.getAbsolutePath();
		ImageLoader.cacheBitmap(activity.actUrl, activity.bitmap);

		try {
			// Waits 800 ms before submitting. If interrupted, neither the submit nor
			// clearTemp(false) runs.
			Thread.sleep(800);
			ExerciseDetailActivity.startDoodle(activity);
			activity.clearTemp(false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
