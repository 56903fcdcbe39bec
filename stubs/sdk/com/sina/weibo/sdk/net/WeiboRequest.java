// Stand-in for the Sina Weibo SDK's API requests: answered at once from what the caller gives, with no network; posts are logged and reported done.
// It keeps the accounts signed in through it while the app runs (in memory); each one's friends are the other accounts, newest sign-in first, 50 a page.
package com.sina.weibo.sdk.net;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class WeiboRequest {
	private static final int PAGE_SIZE = 50;
	/** The uids signed in through the stand-in, newest first. */
	private static final List<Long> accounts = new ArrayList<>();

	private WeiboRequest() {
	}

	/** Code exchange: the token and the numeric uid are derived from the code of the callback URL. */
	public static void exchangeCode(String code, g listener) {
		long uid = Math.abs((long) code.hashCode());
		accounts.remove(Long.valueOf(uid));
		accounts.add(0, uid);
		listener.a("{\"access_token\":\"sina-" + code + "\",\"uid\":\"" + uid + "\",\"expires_in\":\"86400\"}");
	}

	public static void showUser(String token, long uid, g listener) {
		listener.a(user(uid));
	}

	/** The page-th PAGE_SIZE of the other accounts. */
	public static void friends(String token, long uid, int page, g listener) {
		List<Long> others = new ArrayList<>(accounts);
		others.remove(Long.valueOf(uid));
		StringBuilder users = new StringBuilder();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(others.size(), page * PAGE_SIZE); i++) {
			users.append(users.length() == 0 ? "" : ",").append(user(others.get(i)));
		}
		listener.a("{\"users\":[" + users + "]}");
	}

	private static String user(long uid) {
		return "{\"id\":" + uid + ",\"screen_name\":\"\u5fae\u535a\u7528\u6237" + uid
				+ "\",\"profile_image_url\":\"http://img.media.example/start/head0.png\"}";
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
