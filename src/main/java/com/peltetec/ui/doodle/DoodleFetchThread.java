/*
 * Fetches a recommendation list for activity.pageTxt on a worker thread, but only when no user has
 * been chosen yet and AppContext.pendingItems is empty. what 1 carries the RandUserList, 0 the
 * server message and -1 the AppException, the codes DoodleRandomHandler reads. While a user is set
 * or items are still pending, no message is sent.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.RandUserList;

/**
 * <p>
 * 向服务器获取随机刮下一张图片的线程。
 * </p>
 * 
 */

final class DoodleFetchThread extends Thread {

	final DoodleActivity activity;
	private final Handler handler;

	DoodleFetchThread(DoodleActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = this.handler.obtainMessage();
		if (activity.user == null || "".equals(activity.user)) {		//把user初始化的工作放到异步中
			if (AppContext.pendingItems.size()==0 ) {
				try {
					final RandUserList newRUList = AppContext.fetchRecommendList(activity.pageTxt);
					// 避免结果为空的情况
					final ApiResult res = newRUList.getRes();

					if (res.isOk()) {
						msg.what = 1;
						msg.obj = newRUList;
					} else {
						msg.what = 0;
						msg.obj = res.getMsg();
					}
				} catch (final AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				msg.sendToTarget();// 把msg对象传递给handler.
			}
		}
	}
}
