package com.alipay.android.app.c;

import android.os.Message;
import android.view.View;

/**
 * Sends a copy of the button's tag Message, then dismisses the dialog.
 */
final class DialogClickListener implements View.OnClickListener {
	private final AlertDialogView dialog;

	DialogClickListener(AlertDialogView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Message msg = (Message) view.getTag();
		if (msg != null) {
			Message.obtain(msg).sendToTarget();
		}
		dialog.dismiss();
	}
}
