/*
 * Follows or unfollows the activity's targetUid in the background, depending on currentUser's
 * isFollow. The action is recorded in arg1 (0 follow, 1 unfollow) so PersonInfoToggleHandler can
 * flip the right way. The usual codes are 1, 0 and -1.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class PersonInfoToggleThread extends Thread {
	PersonInfoToggleThread(final PersonInfoActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private final PersonInfoActivity activity;
	private final Handler handler;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			ApiResult result = null;
			// This needs currentUser to be set first, which PersonInfoHandler does on a successful
			// profile load.
			if ("0".equals(this.activity.currentUser.getIsFollow())) {
				result = this.activity.appContext.followUser(this.activity.targetUid);
				msg.arg1 = 0;
			} else {
				result = this.activity.appContext.unfollowUser(this.activity.targetUid);
				msg.arg1 = 1;
			}
			
			if (result.isOk()) {
				msg.what = 1;
				msg.obj = result;
			} else {
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
