/*
 * Reports the outcome of loading invitation text. On success it calls dismissPopup2 again so the
 * invitation gets posted, and then shows a toast. On failure it shows either the server's message
 * or the exception's toast.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

/**
 * 
 * 分享邀请码
 *
 */

final class ShareInviteHandler extends Handler {

	final SettingsFragment owner;

	ShareInviteHandler(SettingsFragment fragment) {
		owner = fragment;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			owner.dismissPopup2();
			ToastUtil.show(owner.getActivity(),
					owner.getResources().getString(R.string.Weibo_Share_invite));
		} else if (message.what == 0) {
			ToastUtil.show(owner.getActivity(), message.obj.toString());
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(owner.getActivity());
		}
	}
}
