/*
 * Turns a finger lift on the owner's scroll view into a delayed page load. A lift at the offset
 * where the last load started cancels a pending timer; a lift elsewhere, while page differs from
 * pageCount, shows the loading footer, records the offset and schedules owner.timerTask 800 ms
 * out.
 */
package com.peltetec.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.peltetec.ui.R;

final class ExercisePullTouchListener implements android.view.View.OnTouchListener {
	ExercisePullTouchListener(ExerciseWorkingItemView exerciseworkingitemview) {
		super();
		owner = exerciseworkingitemview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Acts only on ACTION_UP and always returns false, so the scroll view still scrolls.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
			if (owner.scrollHeight == owner.scrollView.getScrollY()) {
				if (owner.timer != null && owner.timerTask != null) {
					owner.timer.cancel();
					ExerciseWorkingItemView.clearTimer(owner);
					ExerciseWorkingItemView.clearTimerTask(owner);
				}
			} else if (owner.pageCount != owner.page) {
				owner.footerLayout.setVisibility(View.VISIBLE);
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.footerText.setText(R.string.pull_header_hint_loading);
				owner.scrollHeight = owner.scrollView.getScrollY();
				// A cancelled java.util.Timer, or a TimerTask already scheduled, cannot be
				// scheduled again, so scheduling must use a timer and task created after this
				// point.
				if (owner.timer != null)
					owner.timer.cancel();
				ExerciseWorkingItemView.createTimer(owner);
				owner.timer.schedule(owner.timerTask, 800L);
			}
		return false;
	}

	final ExerciseWorkingItemView owner;
}
