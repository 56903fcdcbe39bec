/*
 * Play-button listener. It passes the item's local URL, its id and the row's play button to
 * MusicController.togglePlay on SlidingActivity.centerFragment. Any exception, a failed cast
 * included, is printed and the tap is dropped.
 */
package com.peltetec.listen;

import android.view.View;
import android.widget.ImageButton;

import com.peltetec.model.ChatMessage;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.center.MusicController;

/**
 * 播放
 */
final class PlayClickListener implements View.OnClickListener {
	final MyListenAdapter adapter;
	private final ChatMessage saveItem;
	private final ImageButton playButton;

	PlayClickListener(MyListenAdapter adapter, ChatMessage saveItem, ImageButton playButton) {
		this.adapter = adapter;
		this.saveItem = saveItem;
		this.playButton = playButton;
	}

	@Override
	public final void onClick(View v) {
		try {
			((MusicController) SlidingActivity.centerFragment).togglePlay(
					this.saveItem.getLocalUrl(), this.saveItem.getActId(), this.playButton);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
