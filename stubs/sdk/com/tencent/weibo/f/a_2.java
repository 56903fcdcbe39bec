// Stand-in for the Tencent Weibo SDK's OAuthV2 (shrunk name a_2): client id and secret, redirect URI, and the access token and openid of the sign-in.
package com.tencent.weibo.f;

import java.io.Serializable;

public class a_2 implements Serializable {
	final String redirectUri;
	String clientId, clientSecret, accessToken, openid;

	public a_2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void e(String clientId) {
		this.clientId = clientId;
	}

	public void f(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String e() {
		return accessToken;
	}

	public String a() {
		return openid;
	}
}
