/*
 * Uploads the finished work's bigFile and smallFile2 on a worker thread and reports the outcome to
 * the given handler. Type "4" goes through uploadActivityWork with actId; every other type goes
 * through uploadWork. what is 1 with the ApiResult when it is ok, 0 with its message when it is
 * not, and -1 with the AppException, and the message is sent once at the end of run.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

/**
 * <p>
 * 上传涂鸦作品文件的线程
 * </p>
 * 
 */
final class DoodleDownloadThread extends Thread {

	final DoodleActivity activity;
	private final Handler handler;

	DoodleDownloadThread(DoodleActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		try {
			ApiResult datas;
			// Types other than "4" upload through uploadWork. Type "0" sends userId "0" with the
			// session's encrypted id; other types send the chosen user's ids.
			if (!"4".equals(activity.tuyaType)) {
				String userId = "0";
				String userIdCryp = AppContext.userSession.getHeadId();
				if (!"0".equals(activity.tuyaType)) {
					userId = activity.user.getUserId();
					userIdCryp = activity.user.getEncryptedUserId();
				}

			datas = activity.appContext.uploadWork(userId, userIdCryp, activity.bigFile, activity.smallFile2);
			} else {
				datas = activity.appContext.uploadActivityWork(activity.actId, activity.bigFile, activity.smallFile2);
			}

			// 避免结果为空的情况
			if (datas.isOk()) {
				msg.what = 1;
				msg.obj = datas;
			} else {
				msg.what = 0;
				msg.obj = datas.getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}

}
