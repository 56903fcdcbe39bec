// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (shrunk name a_2): parsed from the token JSON of the code exchange.
package com.sina.weibo.sdk.a;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class a_2 {
	private final String token;
	private final String uid;

	private a_2(String token, String uid) {
		this.token = token;
		this.uid = uid;
	}

	public static a_2 a(String json) {
		JSONObject obj = (JSONObject) JSONValue.parse(json);
		return new a_2(String.valueOf(obj.get("access_token")), String.valueOf(obj.get("uid")));
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}
}
