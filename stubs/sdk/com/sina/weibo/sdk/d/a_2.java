// Stand-in for the Sina Weibo SDK's LogUtil (shrunk name a_2): debug, info and error logging.
package com.sina.weibo.sdk.d;

import android.util.Log;

public final class a_2 {
	private a_2() {
	}

	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
