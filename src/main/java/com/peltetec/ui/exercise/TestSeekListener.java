/*
 * Lets the user seek. While the bar is being dragged, isPlaying is true, which pauses
 * TestProgressTask's updates. On release the player starts, seeks to the bar's value in
 * milliseconds, and the progress text follows.
 */
package com.peltetec.ui.exercise;

import android.widget.SeekBar;

final class TestSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ExerciseDetailActivity_Test activity;
	TestSeekListener(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.isPlaying = true;	
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		if(activity.player != null)
		{
			activity.player.start();
			activity.player.seekTo(progress);
			activity.setProgressText(progress);
			activity.isPlaying = false;
		}
	}
}
