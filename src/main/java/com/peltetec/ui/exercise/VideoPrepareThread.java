/*
 * On a worker thread, records the image file's absolute path on the activity and caches the
 * activity's bitmap under that path. It then waits 800 ms, calls access$3000 and hides the loading
 * indicator.
 */
package com.peltetec.ui.exercise;

import com.peltetec.util.ImageLoader;

final class VideoPrepareThread extends Thread {
    final ExerciseDetailActivity_shipin_demo activity;

    VideoPrepareThread(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        this.activity = activity_shipin_demo;
    }

    public final void run() {
        this.activity.imagePath = this.activity.imageFile.getAbsolutePath();
        new ImageLoader();
        ImageLoader.cacheBitmap(this.activity.imagePath, this.activity.imageBitmap);
        try {
            // If the sleep is interrupted, neither access$3000 nor showLoading(false) runs.
            Thread.sleep(800);
            ExerciseDetailActivity_shipin_demo.access$3000(this.activity);
            this.activity.showLoading(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
