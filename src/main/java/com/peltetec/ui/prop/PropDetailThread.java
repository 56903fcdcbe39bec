/*
 * Does the network work for PropDetailActivity on a worker thread and posts one message: what 1 or
 * 0 from the server result's isOk, or -1 with the AppException.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.lib.AliPay;
import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.Prop;

/**
 * Loads the prop (arg1 1), or pays for it through Alipay and reports the result (arg1 2).
 */
final class PropDetailThread extends Thread {

	private final PropDetailActivity activity;
	private final Handler handler;
	private final boolean pay;

	PropDetailThread(PropDetailActivity activity, Handler handler, boolean pay) {
		this.activity = activity;
		this.handler = handler;
		this.pay = pay;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();
		AppContext app = (AppContext) activity.getApplication();
		try {
			ApiResult result;
			if (pay) {
				String paid = new AliPay(activity).pay(activity.propId);
				// Only a reply starting with the 9000 result status is reported as "1"; every
				// other reply reports "0", and the server's check result decides what.
				result = app.checkPayment(activity.propId, paid.startsWith("resultStatus={9000}") ? "1" : "0");
				message.obj = result.getMsg();
			} else {
				Prop prop = app.loadPropDetail(activity.propId);
				result = prop.getRes();
				// A failed load sends the server's message text instead of the prop.
				message.obj = result.isOk() ? prop : result.getMsg();
			}
			message.what = result.isOk() ? 1 : 0;
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = pay ? 2 : 1;
		message.sendToTarget();
	}
}
