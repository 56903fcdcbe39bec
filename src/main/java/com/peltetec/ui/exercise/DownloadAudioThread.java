package com.peltetec.ui.exercise;

import com.peltetec.util.ImageLoader;

/**
 * Uses the audio file's path as actUrl and shows it in coverView, then submits the join.
 */
final class DownloadAudioThread extends Thread {
	final ExerciseDetailActivity activity;
	DownloadAudioThread(ExerciseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.actUrl = activity.audioFile.getAbsolutePath();
		ImageLoader loader = new ImageLoader();
		loader.display(activity.actUrl, activity.coverView);

		try {
			// Waits 800 ms before submitting. If interrupted, neither the submit nor
			// setProcessing(false) runs.
			Thread.sleep(800);
			ExerciseDetailActivity.submitJoin(activity);
			activity.setProcessing(false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
