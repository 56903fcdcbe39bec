// Stand-in for the Tencent Weibo SDK's API calls (TAPI add/addPic, FriendsAPI add): no network; posts and follows are logged and reported done.
package com.tencent.weibo.api;

import android.util.Log;

import com.tencent.weibo.f.a_2;

public final class TAPI {
	private TAPI() {
	}

	public static String add(a_2 oauth, String content, String picPath) {
		Log.i("TAPI", "post: " + content + (picPath == null ? "" : " [" + picPath + "]"));
		return "{\"ret\":0}";
	}

	public static String follow(a_2 oauth, String name) {
		Log.i("TAPI", "follow: " + name);
		return "{\"ret\":0}";
	}
}
