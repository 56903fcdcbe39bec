package com.peltetec.widget.view;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so loadMoreReviews is called off the main thread.
 */
final class ExerciseCommentRefreshTask extends TimerTask {
	ExerciseCommentRefreshTask(ExerciseWorkingItemView exerciseworkingitemview) {
		super();
		owner = exerciseworkingitemview;
	}

	public final void run() {
		ExerciseWorkingItemView.loadMoreReviews(owner);
	}

	final ExerciseWorkingItemView owner;
}
