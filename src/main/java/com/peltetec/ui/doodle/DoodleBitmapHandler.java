package com.peltetec.ui.doodle;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * 读取活动底图，并是消息传递的异步线程
 * <p>
 * 
 */
// 读取活动底图已经结束
final class DoodleBitmapHandler extends Handler {
	final DoodleActivity activity;
	private final Handler handler;
	DoodleBitmapHandler(DoodleActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// A null obj means no bitmap was loaded: nothing is cached and the load error is reported.
		if (msg.obj != null) {
			activity.drawBitmap = (Bitmap) msg.obj;
			// Cached under actUrl, so a later lookup by that URL can reuse it.
			activity.imageCodec.cacheBitmap(activity.actUrl, (Bitmap) msg.obj);
		}
		// Chains the next loading step with an empty path and the held handler.
		DoodleActivity.sendDrawResult(activity, "", handler, 0);	// 为接下来的读图做准备
		super.handleMessage(msg);
	}
}
