/*
 * Fetches one page of the person's achievements in the background and posts the result to the
 * handler. msg.what is 1 with the PersonAchieveList, 0 with the server message, or -1 with the
 * AppException.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PersonAchieveList;

final class PersonAchieveThread extends Thread {
	PersonAchieveThread(final PersonAchieveActivity activity,
			final Handler handler, final int pageIndex, final int pageSize,
			final int loadMode) {
		this.activity = activity;
		this.handler = handler;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.loadMode = loadMode;
	}

	private final PersonAchieveActivity activity;
	private final Handler handler;
	private final int pageIndex;
	private final int pageSize;
	private final int loadMode;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			PersonAchieveList list = this.activity.appContext
					.loadPersonaAchieve(pageIndex + "", pageSize + "");
			ApiResult msgres = list.getRes();
			if (msgres.isOk()) {
				msg.what = 1;
				msg.obj = list;
			} else {
				msg.what = 0;
				msg.obj = msgres.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		// arg1 is set after the try block, so loadMode reaches the handler on every outcome and it
		// can tell refresh from load-more.
		msg.arg1 = this.loadMode;
		msg.sendToTarget();
	}
}
