/*
 * Turns a finger lift on the owner's scroll view into a delayed comment load. A lift at
 * lastScrollY cancels a pending timer and clears timer and timerTask. A lift elsewhere, while
 * nextPage differs from totalPages, shows the loading footer, records the offset and runs a new
 * WorkCommentRefreshTask 800 ms later.
 */
package com.peltetec.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.peltetec.ui.R;

import java.util.Timer;

final class WorkPullTouchListener implements android.view.View.OnTouchListener {
	WorkPullTouchListener(WorkItemView workitemview) {
		super();
		owner = workitemview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Acts only on ACTION_UP and always returns false, so scrolling still works.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
			if (owner.lastScrollY == owner.scrollView.getScrollY()) {
				if (owner.timer != null && owner.timerTask != null) {
					owner.timer.cancel();
					owner.timer = null;
					owner.timerTask = null;
				}
			} else if (owner.totalPages != owner.nextPage) {
				owner.footerLayout.setVisibility(View.VISIBLE);
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.footerText.setText(R.string.pull_header_hint_loading);
				owner.lastScrollY = owner.scrollView.getScrollY();
				if (owner.timer != null)
					owner.timer.cancel();
				// A cancelled java.util.Timer rejects new tasks, so each load gets a fresh timer
				// and task.
				owner.timer = new Timer();
				owner.timerTask = new WorkCommentRefreshTask(owner);
				owner.timer.schedule(owner.timerTask, 800L);
			}
		return false;
	}

	final WorkItemView owner;
}
