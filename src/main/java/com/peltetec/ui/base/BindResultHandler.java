/*
 * Receives BindThread's result on the handler's thread. On what 1 it marks the bound account in
 * AppContext.userSession and calls onBindSuccess; on what 0 it shows the message text from obj; on
 * what -1 it shows the carried AppException as a toast.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

final class BindResultHandler extends Handler {
	final SNSBindBaseActivity activity;
	private final String which;

	BindResultHandler(SNSBindBaseActivity activity, String which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			
			if (msg.what == 1) {
				// which "2" goes to setQqIndex and "1" to setSinaIndex; any other value updates
				// neither but still reaches onBindSuccess.
				if (which.equals("2")) {
					AppContext.userSession.setQqIndex("not0");
				} else if(which.equals("1")){
					AppContext.userSession.setSinaIndex("not0");
				}
				System.out.println("进行微博绑定...");
				activity.onBindSuccess(which);
			} else if (msg.what == 0) {
				ToastUtil.show(activity, msg.obj.toString());
			} else if (msg.what == -1) {
				((AppException) msg.obj).showToast(activity);
			}
		} catch (Exception e) {
			// Any exception raised in this handling, such as a failed cast or a null obj, is only
			// printed.
			e.printStackTrace();
		}
	}

}
