/*
 * Fetches a batch of work items for toUid around cursorId off the UI thread and posts them to the
 * handler. type "2" is the first load, "0" loads items before the cursor, and "1" loads items
 * after it. On success it also writes the activity's hasPrevPage and hasNextPage from this
 * background thread, before sending what 1 with the item list.
 */
package com.peltetec.ui.work;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.WorkBase;
import com.peltetec.model.WorkList2;

import java.util.List;

/**
 * 工作信息加载
 * 
 * 
 */
final class LoadWorksThread extends Thread {

	private final String type;

	LoadWorksThread(WorkInfoActivity activity,
                           android.os.Handler handler, String type) {
		this.activity = activity;
		this.handler = handler;
		this.type = type;

	}

	final WorkInfoActivity activity;
	private final android.os.Handler handler;

	public void run() {

		Message msg = this.handler.obtainMessage();
		try {

			// 加载工作信息
			WorkList2 workList = activity.app.getWorkInfo(
					activity.toUid, activity.cursorId, type);

			// 获取响应信息
			ApiResult res = workList.getRes();
			if (res.isOk()) {
				// Only the directions actually fetched update their flag: the first load sets
				// both, a backward load sets only prev, and a forward load sets only next.
				if ("2".equals(type)) {
					activity.hasPrevPage = workList.getPrev();
					activity.hasNextPage = workList.getNext();
				} else if ("0".equals(type)) {
					activity.hasPrevPage = workList.getPrev();
				} else if ("1".equals(type)) {
					activity.hasNextPage = workList.getNext();
				}

				List<WorkBase> items = workList.getWorkBaseList();

				msg.what = 1;
				msg.obj = items;

			} else {
				// Code 0 carries the server's message text for a toast in WorkListHandler.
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
