/*
 * Fetches one page of relations of the activity's type for its touid in the background. It posts
 * code 1 with the relation list, 0 with the server message, or -1 with the AppException.
 */
package com.peltetec.ui.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PersonRelationList;

import java.util.List;

final class PersonRelationListLoadThread extends Thread {
	PersonRelationListLoadThread(final PersonRelationListActivity activity,
			final Handler handler, final int pageIndex, final int loadMode) {
		this.activity = activity;
		this.handler = handler;
		this.pageIndex = pageIndex;
		this.loadMode = loadMode;
	}

	private final PersonRelationListActivity activity;
	private final Handler handler;
	private final int pageIndex;
	private final int loadMode;

	@Override
	public void run() {
		Message msg = this.handler.obtainMessage();
		try {
			PersonRelationList list = activity.app
			.getRelationList(activity.type, activity.touid,
			String.valueOf(pageIndex));
			
			ApiResult msgres = list.getRes();
			if (msgres.isOk()) {
				List users = list.getRelations();
				msg.what = 1;
				msg.obj = users;
			} else {
				msg.what = 0;
				msg.obj = msgres.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		// arg1 is set outside the try, so the handler receives loadMode for failures too. It needs
		// that to stop the right spinner.
		msg.arg1 = this.loadMode;
		msg.sendToTarget();
	}
}
