package com.peltetec.widget.view;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so refreshComments is called off the main thread.
 */
final class ExerciseCommentRefreshTask extends TimerTask {
	ExerciseCommentRefreshTask(ExerciseWorkingItemView exerciseworkingitemview) {
		super();
		owner = exerciseworkingitemview;
	}

	public final void run() {
		owner.refreshComments();
	}

	final ExerciseWorkingItemView owner;
}
