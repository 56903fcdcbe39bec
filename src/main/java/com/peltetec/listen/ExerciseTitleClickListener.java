/*
 * Title-tap listener with the same steps as the redirect button. It pauses playback on the
 * MusicController in SlidingActivity.centerFragment, then starts ExerciseDetailActivity with the
 * item's ACTID. It adds NEW_TASK because the adapter keeps only the application context.
 */
package com.peltetec.listen;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.ChatMessage;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.center.MusicController;
import com.peltetec.ui.exercise.ExerciseDetailActivity;

/**
 * 标题点击事件
 */
final class ExerciseTitleClickListener implements View.OnClickListener {
	final MyListenAdapter adapter;
	private final ChatMessage saveItem;

	ExerciseTitleClickListener(MyListenAdapter adapter, ChatMessage saveItem) {
		this.adapter = adapter;
		this.saveItem = saveItem;
	}

	@Override
	public final void onClick(View v) {
		((MusicController) SlidingActivity.centerFragment).pausePlayback();

		Intent intent = new Intent(adapter.context, ExerciseDetailActivity.class);
		intent.putExtra("ACTID", saveItem.getActId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
