/*
 * Applies the outcome of a DeleteReviewTask on the thread that created it. Code 1 removes the row
 * at the captured position from the ReviewListAdapter's item list, refreshes the activity's
 * workAdapter and shows a success toast. Code 0 shows the message text, and code -1 lets the
 * AppException show its own toast.
 */
package com.peltetec.exercise.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.util.ToastUtil;

final class DeleteResultHandler extends Handler {
	DeleteResultHandler(DeleteConfirmListener adapter, int position) {
		this.host = adapter;
		this.position = position;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The position is the index captured when the row was bound, reached through the
			// confirm listener, the delete-click listener and the review adapter.
			host.host.host.items.remove(position);
			((ExerciseWorkingInfoActivity) host.host.host.context).workAdapter.notifyDataSetChanged();
			ToastUtil.show(host.host.host.context, host.host.host.context.getResources()
					.getString(R.string.msg_delete_success));
		} else if (msg.what == 0) {
			ToastUtil.show(host.host.host.context, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(host.host.host.context);
		}
	}

	private final int position;
	final DeleteConfirmListener host;
}
