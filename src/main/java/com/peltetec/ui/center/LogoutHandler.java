/*
 * Handles the outcome of LogoutThread for the settings screen. On success it clears the caches and
 * the stored social-login preferences, then opens a fresh login screen and finishes the current
 * activity. A failed API result or an AppException only shows a toast.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.ui.LoginActivity;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ToastUtil;

final class LogoutHandler extends Handler {
	final SettingsFragment owner;

	LogoutHandler(SettingsFragment fragment) {
		this.owner = fragment;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			((SlidingActivity) this.owner.getActivity()).appContext.clearCaches();
			// snsType "1" clears the Sina preferences with code 1. Any other value, including
			// null, clears the QQ preferences with code 2.
			if ("1".equals(AppContext.userSession.getSnsType()))
				SinaAuth.getInstance().clearPrefs(1,
						this.owner.getActivity().getApplicationContext());
			else {
				QqAuth.getInstance().clearPrefs(2,
						this.owner.getActivity().getApplicationContext());
			}
			ActivityHelper.getInstance();
			// Any existing login activity is finished first, so only the newly started one
			// remains. The current activity is finished last, after the new one has been started.
			ActivityHelper.finishActivity(LoginActivity.class);
			Intent intent = new Intent(this.owner.getActivity(),
					LoginActivity.class);
			this.owner.getActivity().startActivity(intent);
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
		} else if (message.what == 0) {
			ToastUtil.show(this.owner.getActivity(),
					this.owner.getString(R.string.msg_loginout_fail));
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(this.owner.getActivity());
		}
	}
}
