// Stand-in for the Sina Weibo SDK's WeiboException (shrunk name c).
package com.sina.weibo.sdk.b;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}
