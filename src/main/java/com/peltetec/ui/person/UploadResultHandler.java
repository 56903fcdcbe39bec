/*
 * Acts on the UploadPhotoThread result on the handler's thread. On success it shows a toast and
 * replaces the current screen: SlidingActivity when busy is set, otherwise PhotoInfoActivity
 * reopened with its static PID and TOUID. On failure it shows a toast.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ToastUtil;

final class UploadResultHandler extends Handler {

	UploadResultHandler(final PhotoSourceActivity activity) {
		super();
		this.activity = activity;
	}

	final PhotoSourceActivity activity;
	
	@Override
	public final void handleMessage(final Message msg) {
		switch(msg.what) {
		case 1: {
			User user = (User)msg.obj;
			// A null user counts as no result, so there is no toast and no navigation.
			if(user != null) {
				ToastUtil.show(activity, R.string.msg_upload_success);
				Intent intent = new Intent();
				if (activity.busy) {				
					intent.setClass(activity, SlidingActivity.class);
					activity.startActivity(intent);
					ActivityHelper.getInstance();
					ActivityHelper.finishCurrentActivity();
				} else {
					intent.setClass(activity, PhotoInfoActivity.class);
					intent.putExtra("PID", PhotoInfoActivity.photoId);
					intent.putExtra("TOUID", PhotoInfoActivity.touid);
					activity.startActivity(intent);
					ActivityHelper.getInstance();
					ActivityHelper.finishCurrentActivity();
				}
			}
			break;
		}
		case 0: {
			// A fixed failure text is shown instead of the server text in msg.obj.
			ToastUtil.show(activity, R.string.msg_upload_fail);
			break;
		}
		case -1: {
			((AppException)msg.obj).showToast(activity);
		}
		}
		
		// resetState runs for every code, including after navigating away.
		activity.resetState();
	}

}
