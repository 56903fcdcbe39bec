/*
 * Loads photo details for PhotoInfoActivity's static photoId and touid in the background, passing
 * Str1 as the third argument. It posts code 1 with the PersonPhotoList, 0 with the server message,
 * -1 with the AppException, or -2 with no obj for any other throwable.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PersonPhotoList;

final class PhotoInfoLoadThread extends Thread {
	PhotoInfoLoadThread(final PhotoInfoActivity activity,
			final Handler handler, final String Str1) {
		this.activity = activity;
		this.handler = handler;
		this.Str1 = Str1;
	}
	
	private final PhotoInfoActivity activity;
	private final Handler handler;
	private final String Str1;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			// 取得详细信息
			PersonPhotoList list = this.activity.app
					.getPhotoInfo(PhotoInfoActivity.photoId,
							PhotoInfoActivity.touid, Str1);
			// 判断请求是否成功
			ApiResult res = list.getRes();
			if (res.isOk()) {
				// The prev and next flags are written to the activity from this thread, before the
				// message is sent, and only on success.
				activity.hasPrev = list.getPrev();
				activity.hasNext = list.getNext();
				msg.what = 1;
				msg.obj = list;
			} else {
				msg.what = 0;
				msg.obj = res.getMsg();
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
