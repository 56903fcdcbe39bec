// Stand-in for the WeChat SDK's WXMusicObject: a shared piece of music.
package com.tencent.mm.sdk.openapi;

public final class WXMusicObject {
	public String musicUrl;
	public String musicDataUrl;
}
