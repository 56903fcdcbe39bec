// Stand-in for the WeChat SDK's WXMediaMessage: the shared object with title, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
