/*
 * Takes the camera file path as actUrl, displays it into the activity's bitmap, waits 800 ms, then
 * submits and clears temporary state with false; an interrupt skips both steps.
 */
package com.peltetec.ui.exercise;

import com.peltetec.util.ImageLoader;

final class PhotoSaveThread extends Thread {
	final CopyOfExerciseDetailActivity activity;

	PhotoSaveThread(CopyOfExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.actUrl = activity.cameraFile.getAbsolutePath();
		ImageLoader loader = new ImageLoader();
		loader.display(activity.actUrl, activity.bitmap);
		try {
			Thread.sleep(800);
			activity.do_submit();
			activity.clearTemp(false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
