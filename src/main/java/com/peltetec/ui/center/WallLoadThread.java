/*
 * Fetches one photo-wall page on a worker thread. sortMode 3 calls loadRecommendations(page);
 * other modes call getPhotoWall(sortMode, page), with both numbers sent as decimal strings. On
 * success it writes the server's total and current page into the owner and sets what to the
 * request type. An API failure gives what 0 with its message, an AppException gives -1, and any
 * other Throwable gives 0 with its text.
 */
package com.peltetec.ui.center;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.ExerciseWorkingRecommendList;
import com.peltetec.model.WorkList;
import com.peltetec.ui.SlidingActivity;

/**
 * 显示照片墙线程
 *
 */

final class WallLoadThread extends Thread {

	final WallFragment owner;

	private final int pageRequest;

	private final int requestType;

	WallLoadThread(WallFragment fragment, int pageRequest, int requestType) {
		owner = fragment;
		this.pageRequest = pageRequest;
		this.requestType = requestType;
	}

	public final void run() {
		ApiResult tempResult;
		// The message targets the owner's WallHandler.
		Message message = owner.handler.obtainMessage();
		try {
			if (owner.sortMode == 3) {
				ExerciseWorkingRecommendList recommendWorks = ((SlidingActivity) owner.getActivity()).appContext
						.loadRecommendations(new StringBuilder().append(
								pageRequest).toString());
				tempResult = recommendWorks.getRes();
				if (tempResult.isOk()) {
					// The page values come from the server's reply and are written on this worker
					// thread. Example: requesting page 2 with a reply of curp 2 and totp 2 makes
					// the next load-more stop locally.
					owner.totalPages = recommendWorks.getTotp();
					owner.page = recommendWorks.getCurp();
					message.what = requestType;
					message.obj = recommendWorks;
				} else {
					message.what = 0;
					message.obj = tempResult.getMsg();
				}
			} else {
				WorkList totalWorks = ((SlidingActivity) owner.getActivity()).appContext.getPhotoWall(
						new StringBuilder().append(owner.sortMode).toString(),
						new StringBuilder().append(pageRequest).toString());
				tempResult = totalWorks.getRes();
				if (tempResult.isOk()) {
					owner.totalPages = totalWorks.getTotp();
					owner.page = totalWorks.getCurp();
					message.what = requestType;
					message.obj = totalWorks;
				} else {
					message.what = 0;
					message.obj = tempResult.getMsg();
				}
			}
		} catch (AppException ex) {
			ex.printStackTrace();
			message.what = -1;
			message.obj = ex;
		} catch (Throwable ex) {
			ex.printStackTrace();
			message.what = 0;
			message.obj = ex.toString();
		}
		message.sendToTarget();
	}
}
