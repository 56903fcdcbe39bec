/*
 * Posts a comment on the work item at currentIndex off the UI thread and reports to the handler.
 * what 1 carries the WorkReview, 0 carries the server message, -1 carries the AppException, and -2
 * marks any other Throwable.
 */
package com.peltetec.ui.work;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.WorkBase;
import com.peltetec.model.WorkContent;
import com.peltetec.model.WorkReview;

final class ReviewThread extends Thread {
	ReviewThread(WorkInfoActivity activity,
                        android.os.Handler handler, String message) {
		this.activity = activity;
		this.handler = handler;
		this.message = message;
	}

	final WorkInfoActivity activity;
	private final android.os.Handler handler;
	private final String message;

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();

		try {
			WorkContent basic = ((WorkBase) activity.workItems.get(activity.currentIndex))
					.getWorkInfo();
			String wid = basic.getWid();
			String uid = basic.getUid();

			// 发送评论
			if ("".equals(WorkInfoActivity.sourceId)) {
                // With no reply target set, the item owner's uid becomes sourceId; this static
                // field is written from the background thread and reset by ReviewHandler
                // afterward.
                WorkInfoActivity.sourceId = uid;
            }
			// sourceTag is sent as it stands; initEvents sets it to the empty string.
			WorkReview comment = activity.app.reviewWorking(
                    wid, uid, WorkInfoActivity.sourceTag, WorkInfoActivity.sourceId, message);
			// 获取响应信息
			ApiResult res = comment.getRes();
			if (res.isOk()) {
				msg.what = 1;
				msg.obj = comment;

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
