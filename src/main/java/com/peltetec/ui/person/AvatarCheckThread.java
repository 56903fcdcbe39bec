/*
 * Background job that sets the shown photo as the avatar. If the photo is already marked as the
 * avatar, it skips the request. Otherwise it calls the server. In either case it posts exactly one
 * Message whose what code (1, 0, -1 or -2) and obj tell AvatarSetHandler the outcome.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PersonPhoto;
import com.peltetec.ui.R;

final class AvatarCheckThread extends Thread {

	AvatarCheckThread(final PhotoInfoActivity activity, final Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	final PhotoInfoActivity activity;

	private final Handler handler;

	@Override
	public final void run() {
		final Message msg = handler.obtainMessage();

		final PersonPhoto photo = (PersonPhoto) activity.photos
				.get(activity.currentIndex);
		// "1" means the photo already is the avatar, so no request is made and a ready-made text
		// goes out with code 0.
		if ("1".equals(photo.getIsAvatar())) {
			msg.what = 0;
			msg.obj = activity.getResources().getString(
					R.string.msg_avatar_yes);
		} else {
			try {
				final ApiResult res = activity.app.setHeadPhoto(
						photo.getId());

				if (res.isOk()) {
					msg.what = 1;
					msg.obj = res;
				} else {
					msg.what = 0;
					msg.obj = res.getMsg();
				}
			} catch (final AppException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			} catch (Throwable e) {
				e.printStackTrace();
				msg.what = -2;
			}
		}

		msg.sendToTarget();
	}
	
}
