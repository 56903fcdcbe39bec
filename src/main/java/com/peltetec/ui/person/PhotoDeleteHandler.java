/*
 * Applies a photo delete result from the background thread. Code 1 removes the shown photo from
 * the list and refreshes the pager, 0 shows the server message, and -1 shows the exception's
 * toast. The confirmation dialog is dismissed in every case.
 */
package com.peltetec.ui.person;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class PhotoDeleteHandler extends Handler {

	PhotoDeleteHandler(final PhotoInfoActivity activity,
			final DialogInterface dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final PhotoInfoActivity activity;
	
	private final DialogInterface dialog;

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {

			// The removal goes by currentIndex, so that index must still point at the deleted
			// photo when this message arrives.
			activity.photos.remove(activity.currentIndex);
			activity.pagerAdapter.notifyDataSetChanged();

			ToastUtil.show(activity, activity.getResources().getString(
					R.string.msg_delete_success));
		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}

		dialog.dismiss();
	}
	
}
