/*
 * Deletes the current work item off the UI thread and reports to the handler through one message.
 * what 1 carries the ApiResult, 0 carries the server message, -1 carries the AppException, and -2
 * marks any other Throwable with no object.
 */
package com.peltetec.ui.work;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.WorkBase;

/**
 * 删除工作信息
 * 
 * 
 */
final class DeleteWorkThread extends Thread {
	private final android.os.Handler handler;

	DeleteWorkThread(WorkInfoActivity activity,
                            android.os.Handler handler) {
		this.activity = activity;
		this.handler = handler;

	}

	final WorkInfoActivity activity;

	public void run() {

		Message msg = this.handler.obtainMessage();
		try {
			// Reads the activity's list from this background thread, using the item at
			// currentIndex at the moment run starts.
			String wid = ((WorkBase) activity.workItems
					.get(activity.currentIndex)).getWorkInfo().getWid();
			ApiResult res = activity.app.deleteWork(wid);

			// 获取响应信息
			if (res.isOk()) {
				msg.what = 1;
				msg.obj = res;

			} else {
				msg.what = 0;
				msg.obj = res.getMsg();

			}

		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		} catch (Throwable t) {
			t.printStackTrace();
			msg.what = -2;

		}

		msg.sendToTarget();
		return;
	}

}
