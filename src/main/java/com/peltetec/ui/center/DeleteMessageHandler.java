/*
 * Shows the outcome of a chat deletion on the main thread: what 1, posted by DeleteMessageTask on
 * success, gives a success toast, and what -1 shows the toast of the carried AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class DeleteMessageHandler extends Handler {
	final PrivateMessageFragment owner;
	
	DeleteMessageHandler(PrivateMessageFragment privateMessageFragment) {
		owner = privateMessageFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other what code is ignored.
		switch(msg.what) {
		case 1:
			ToastUtil.show(owner.getActivity(), R.string.msg_delete_success);
			break;
		case -1:
			((AppException)msg.obj).showToast(owner.getActivity());
			break;
		}
	}
}
