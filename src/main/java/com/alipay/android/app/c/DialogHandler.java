package com.alipay.android.app.c;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs a button's listener: what is the button, obj the listener.
 */
final class DialogHandler extends Handler {
	private final DialogInterface dialog;

	DialogHandler(DialogInterface dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
	}
}
