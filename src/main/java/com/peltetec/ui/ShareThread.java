/*
 * On a background thread, posts dialog.wbContent and picPath to QQ for type "2" or to Sina for
 * type "1". It then sends an empty message to its handler.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;

final class ShareThread extends Thread {
	final ShareDialog dialog;
	private final String type;
	private final Handler handler;

	ShareThread(ShareDialog sharedialog, String s, Handler handler) {
		dialog = sharedialog;
		type = s;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String content = dialog.wbContent;
		if ("2".equals(type)) {
			QqAuth.getInstance().postStatusWithMention(dialog.getApplicationContext(), content,dialog.picPath);
		} else if ("1".equals(type)) {
			SinaAuth.getInstance().uploadStatusWithPic(
					(dialog).getApplicationContext(), content,
					(dialog).picPath);
		}
		// The message is sent after either call returns, and also for an unrecognised type, so
		// ShareCompleteHandler still finishes the dialog.
		Message message = handler.obtainMessage();
		message.sendToTarget();
	}
}
