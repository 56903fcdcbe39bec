/*
 * Fetches one page of awards off the UI thread through the activity's appContext, using the
 * owner's filterType. The outcome goes to the handler as a Message: what 1 with the AwardList, 0
 * with the API's message, or -1 with the AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.AwardList;
import com.peltetec.ui.SlidingActivity;

/**
 * 奖品列表线程
 *
 */

final class ListLoadThread extends Thread {

	final AwardFragment owner;

	private final Handler handler;

	private final int requestType;

	private final int page;

	ListLoadThread(AwardFragment fragment, Handler handler, int requestType, int page) {
		this.page = page;
		owner = fragment;
		this.handler = handler;
		this.requestType = requestType;
	}

	public final void run() {
		// Taking the message from the handler sets it as the target, so sendToTarget delivers the
		// message there.
		Message message = handler.obtainMessage();
		try {
			// The requested page is sent as a decimal string, e.g. page 2 becomes "2".
			AwardList awardList = ((SlidingActivity) owner.getActivity()).appContext.loadAwardList(
					new StringBuilder().append(page).toString(),
					owner.filterType);
			ApiResult apiResult = awardList.getRes();
			
			if (apiResult.isOk()) {
				message.what = 1;
				message.obj = awardList;
			} else {
				message.what = 0;
				message.obj = apiResult.getMsg();
			}
		} catch (AppException ex) {
			ex.printStackTrace();
			message.what = -1;
			message.obj = ex;
		}
		// Set after the try/catch, so every outcome carries the request type in arg1.
		message.arg1 = requestType;
		message.sendToTarget();
	}
}
