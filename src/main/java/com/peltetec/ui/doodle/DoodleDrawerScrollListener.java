/*
 * Receives the sliding drawer's scroll start and end events and does nothing on either.
 */
package com.peltetec.ui.doodle;

import android.widget.SlidingDrawer;

/**
 * <p>
 * 抽屉下拉事件
 * </p>
 * 
 */
final class DoodleDrawerScrollListener implements
		SlidingDrawer.OnDrawerScrollListener {
	final DoodleActivity activity;
	DoodleDrawerScrollListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onScrollEnded() {
	}

	@Override
	public final void onScrollStarted() {
	}
}
