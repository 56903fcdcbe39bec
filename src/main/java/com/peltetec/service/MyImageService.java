package com.peltetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holder of the progress that BroadcastPollThread broadcasts; nothing starts it.
 */
public class MyImageService extends Service {
	static int progress;
	boolean stopped;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
