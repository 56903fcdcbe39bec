// Stand-in for the Alipay SDK's payment call: no payment can be made here, so every order answers unpaid (resultStatus 6001).
// Nothing in the app can change that answer; only a test replaces it, through reflection.
package com.alipay.android.app.lib;

import android.app.Activity;

public final class AliPay {
	private static String answer = "resultStatus={6001};memo={};result={}";

	public AliPay(Activity activity) {
	}

	public String pay(String orderInfo) {
		return answer;
	}
}
