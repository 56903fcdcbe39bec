/*
 * Handles verifyAccount's result on the handler's thread. On success it marks the session's QQ or
 * Sina index as "not0" and starts ShareThread for that type. A refusal shows the server message,
 * and an exception shows its own toast.
 */
package com.peltetec.ui;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

final class ShareDialogHandler extends Handler {
	final ShareDialog dialog;

	ShareDialogHandler(ShareDialog sharedialog) {
		dialog = sharedialog;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			String shareType = (String)message.obj;
			if (shareType.equals("2")) {
	    		// 如果是QQ类型则保存
	    		AppContext.userSession.setQqIndex("not0");
	    	} else if (shareType.equals("1")) {
	    		// 如果是新浪类型则保存
	    		AppContext.userSession.setSinaIndex("not0");
	    	}
			new ShareThread(dialog,shareType,new ShareCompleteHandler(dialog)).start();
		}else if (message.what == 0) {
			// 验证账号可用性失败,则输出提示
			ToastUtil.show(dialog, message.obj.toString());
		} else if (message.what == -1) {
			// 有异常
			((AppException) message.obj).showToast(dialog);
		}
	}
}
