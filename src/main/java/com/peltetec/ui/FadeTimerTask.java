/*
 * Timer task that calls FadeActivity.hide each time it fires, running on the Timer's own thread
 * rather than the UI thread.
 */
package com.peltetec.ui;

import java.util.TimerTask;

final class FadeTimerTask extends TimerTask {
	final FadeActivity activity;

	FadeTimerTask(FadeActivity fadeactivity) {
		activity = fadeactivity;
	}

	@Override
	public final void run() {
		activity.hide();
	}
}
