// Stand-in for the Sina Weibo SDK's API requests: answered at once from what the caller gives, with no network; posts are logged and reported done.
package com.sina.weibo.sdk.net;

import android.util.Log;

public final class WeiboRequest {
	private WeiboRequest() {
	}

	/** Code exchange: the token and the numeric uid are derived from the code of the callback URL. */
	public static void exchangeCode(String code, g listener) {
		long uid = Math.abs((long) code.hashCode());
		listener.a("{\"access_token\":\"sina-" + code + "\",\"uid\":\"" + uid + "\",\"expires_in\":\"86400\"}");
	}

	public static void showUser(String token, long uid, g listener) {
		listener.a("{\"id\":" + uid + ",\"screen_name\":\"\u5fae\u535a\u7528\u6237" + uid + "\"}");
	}

	public static void friends(String token, long uid, int page, g listener) {
		listener.a("{\"users\":[]}");
	}

	public static void follow(String token, String screenName) {
		Log.i("WeiboRequest", "follow: " + screenName);
	}

	public static void post(String token, String text, String picPath, g listener) {
		Log.i("WeiboRequest", "post: " + text + (picPath == null ? "" : " [" + picPath + "]"));
		if (listener != null) {
			listener.a("{}");
		}
	}
}
