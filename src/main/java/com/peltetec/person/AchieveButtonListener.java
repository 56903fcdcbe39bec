/*
 * Handles a tap on a medal's button: only when the medal is finished does it start
 * AchieveLoadThread to fetch share text, which AchieveHandler then posts to the bound QQ and Sina
 * accounts; otherwise the tap does nothing.
 */
package com.peltetec.person;

import android.view.View;

import com.peltetec.model.Achievement;

/**
 * 勋章点击监听器
 */
final class AchieveButtonListener implements View.OnClickListener {
	final PersonAchieveAdapter adapter;
	private final boolean isEnabled;
	private final Achievement item;
	
	AchieveButtonListener(PersonAchieveAdapter adapter, boolean isEnabled, Achievement item) {
		this.adapter = adapter;
		this.isEnabled = isEnabled;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (isEnabled) {
			AchieveHandler handler = new AchieveHandler(this, item);
			AchieveLoadThread loadThread = new AchieveLoadThread(this, handler);
			loadThread.start();
		}
	}
}
