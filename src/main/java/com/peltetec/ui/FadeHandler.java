package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Built on the UI thread by FadeActivity, so the switch from the splash runs there.
 */
final class FadeHandler extends Handler {
	final FadeActivity activity;

	FadeHandler(FadeActivity fadeactivity) {
		activity = fadeactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.showNext();
	}
}
