/*
 * Handles NotificationLoadThread's result on the looper of the thread that created it, showing a
 * toast for a failure message (what 0) or an AppException (what -1).
 */
package com.peltetec.notification;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

/**
 * 提醒更新
 */
final class NotificationHandler extends Handler {
	final NotificationAdapter adapter;
	
	NotificationHandler(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			
		}
		else if (msg.what == 0) { // 操作失败
			// 提示失败信息
			ToastUtil.show(adapter.context, msg.obj.toString());
		}
		else if (msg.what == -1) { // 抛出异常信息
			((AppException)msg.obj).showToast(adapter.context);
		}
	}
}
