/*
 * Runs when ShareThread posts its message: it shows a share-complete toast, then lets
 * ShareDialog.finishShare decide which screen comes next.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.util.ToastUtil;

final class ShareCompleteHandler extends Handler {
	final ShareDialog dialog;

	ShareCompleteHandler(ShareDialog sharedialog) {
		dialog = sharedialog;
	}

	@Override
	public final void handleMessage(Message message) {
		ToastUtil.show(dialog, "分享完成！");
		dialog.finishShare();
	}
}
