// Stand-in for the WeChat SDK's SendMessageToWX: the share request.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	public static final class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
