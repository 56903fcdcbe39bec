/*
 * Runs on a Timer thread to fetch the review page after nextPage for the owner's current work,
 * then posts to owner.handler: code 1 with the ReviewList on success, 0 with text on refusal or
 * error, -1 with the AppException.
 */
package com.peltetec.widget.view;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ReviewList;

import java.util.TimerTask;

final class WorkCommentRefreshTask extends TimerTask {
	WorkCommentRefreshTask(WorkItemView workitemview) {
		super();
		owner = workitemview;
	}

	public final void run() {
		Message message = owner.handler.obtainMessage();
		try {
			String aid = owner.currentItem.getWorkInfo().getWid();
			// With nextPage 1 this requests page 2; WorkItemHandler then moves nextPage to the
			// returned page.
			ReviewList reviews = owner.appContext.getWorkReviews(aid, owner.nextPage + 1);
			ApiResult apiResult = reviews.getRes();
			if (apiResult.isOk()) {
				message.what = 1;
				message.obj = reviews;
			} else {
				message.what = 0;
				message.obj = apiResult.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		} catch (Throwable e) {
			e.printStackTrace();
			message.what = 0;
			message.obj = e.toString();
		}
		message.sendToTarget();

	}

	final WorkItemView owner;
}
