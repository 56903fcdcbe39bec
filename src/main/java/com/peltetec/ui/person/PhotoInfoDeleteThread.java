/*
 * Deletes the photo at the activity's currentIndex through app.deletePhoto in the background. It
 * posts code 1 with the ApiResult, 0 with the server message, -1 with an AppException, or -2 for
 * any other throwable.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PersonPhoto;

final class PhotoInfoDeleteThread extends Thread {
	PhotoInfoDeleteThread(final PhotoInfoActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private final PhotoInfoActivity activity;
	private final Handler handler;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			// The photo is looked up on this thread, so the cast and the index lookup sit inside
			// the try.
			PersonPhoto photo = (PersonPhoto) this.activity.photos.get(this.activity.currentIndex);
			ApiResult result = this.activity.app.deletePhoto(photo.getId());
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
		} catch (Throwable e) {
			e.printStackTrace();
			msg.what = -2;
		}
		msg.sendToTarget();
	}
}
