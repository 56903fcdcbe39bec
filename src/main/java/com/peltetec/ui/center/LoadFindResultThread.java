/*
 * Runs one user search off the main thread for FindFragment and reports the result through the
 * given handler. The keyword is read from the fragment when the thread runs, and the page is sent
 * as a decimal string. The reply is what 1 with the FindList, 0 with the server's message or -1
 * with the AppException. arg1 always carries messageWhat, so FindPageHandler can tell refresh from
 * load more.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.FindList;
import com.peltetec.ui.SlidingActivity;

final class LoadFindResultThread extends Thread {
	LoadFindResultThread(final FindFragment fragment, final Handler handler,
			final int page, final int messageWhat) {
		this.fragment = fragment;
		this.handler = handler;
		this.page = page;
		this.messageWhat = messageWhat;
	}

	final FindFragment fragment;
	/** 主线程传进来的handler */
	private final Handler handler;
	private final int page;
	private final int messageWhat;

	@Override
	public final void run() {
		// Obtained before the try so the catch can fill and send the same message.
		final Message msg = this.handler.obtainMessage();
		try {
			final SlidingActivity activity = (SlidingActivity) this.fragment
					.getActivity();
			final AppContext appContext = activity.appContext;

			// page + "" turns page 3 into "3".
			FindList findList = AppContext.searchUsers(this.fragment.keyword,
					this.page + "");

			
			if (findList.getRes().isOk()) {

				msg.what = 1;
				msg.obj = findList;
			} else {
				msg.what = 0;
				msg.obj = findList.getRes().getMsg();
			}
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		msg.arg1 = this.messageWhat;
		msg.sendToTarget();
	}
}
