/*
 * Handles user drags on the sound seek bar. When a drag begins, isPlaying is set to true, which
 * stops ExerciseProgressTask from sending updates. On release, the player resumes at the dragged
 * position in milliseconds and isPlaying goes back to false.
 */
package com.peltetec.ui.exercise;

import android.widget.SeekBar;

import com.peltetec.ui.R;

final class ExerciseSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ExerciseDetailActivity activity;
	ExerciseSeekListener(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		//播放进度改变
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		//开始拖动播放进度条
		activity.isPlaying = true;	
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		if(activity.player != null)
		{
			// start is called before seekTo so that a paused player also resumes from the chosen
			// point, and then the play icon is shown.
			activity.player.start();
			activity.player.seekTo(progress);
			ExerciseDetailActivity.updateProgress(activity, progress);
			activity.isPlaying = false;
			activity.soundButton.setBackgroundResource(R.drawable.com_ico_music_play);
		}
	}
	
}
