// Stand-in for the Sina Weibo SDK's WeiboDialogError (shrunk name b): a page error of the sign-in WebView, handed to the auth listener's error callback.
package com.sina.weibo.sdk.b;

public final class b extends c {
	public b(String message, int code, String failingUrl) {
		super(message + " (" + code + ") " + failingUrl);
	}
}
