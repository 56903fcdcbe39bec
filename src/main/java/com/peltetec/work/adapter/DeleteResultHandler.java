/*
 * Receives the message posted by DeleteThread on the UI thread and either removes the deleted
 * comment or shows a toast.
 */
package com.peltetec.work.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.util.ToastUtil;

final class DeleteResultHandler extends Handler {
	final DeleteConfirmListener listener;

	private final int position;

	DeleteResultHandler(DeleteConfirmListener deleteconfirmlistener, int i) {
		listener = deleteconfirmlistener;
		position = i;
	}

	@Override
	public final void handleMessage(Message message) {
		// what 1 means success. what 0 carries the server's message string in obj, and what -1
		// carries the AppException. Any other code, such as -2, changes nothing here.
		if (message.what == 1) {
			// Removes by the position captured when the row was bound, then redraws through the
			// activity's adapter field.
			listener.listener.adapter.comments.remove(position);
			((WorkInfoActivity) listener.listener.adapter.context).adapter.notifyDataSetChanged();
			ToastUtil.show(listener.listener.adapter.context,
					listener.listener.adapter.context.getResources().getString(
							R.string.msg_delete_success));
		} else if (message.what == 0) {
			ToastUtil.show(listener.listener.adapter.context,
					message.obj.toString());
		} else if (message.what == -1) {
			((AppException) message.obj)
					.showToast(listener.listener.adapter.context);
		}
	}
}
