/*
 * After a camera shot, makes the photo file's path the activity's actUrl and caches the bitmap
 * under that path. It then waits 800 ms, joins the exercise and clears temporary state with false.
 * An interrupt during the wait skips both the join and the clearing.
 */
package com.peltetec.ui.exercise;

import com.peltetec.util.ImageLoader;

final class TestImageSaveThread extends Thread {
	final ExerciseDetailActivity_Test activity;
	TestImageSaveThread(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.actUrl = activity.cameraFile.getAbsolutePath();
		ImageLoader imageLoader = new ImageLoader();
		ImageLoader.cacheBitmap(activity.actUrl, activity.bitmap);
		try {
			Thread.sleep(800);
			activity.joinExercise();
			activity.clearTemp(false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
