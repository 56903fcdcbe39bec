// Stand-in for the Tencent Weibo SDK's OAuthV2Client (shrunk name b): reads access_token and openid from the sign-in page's response into the OAuthV2 object.
package com.tencent.weibo.f;

public final class b {
	private b() {
	}

	public static boolean a(String response, a_2 oauth) {
		for (String pair : response.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length < 2) {
				continue;
			}
			if ("access_token".equals(kv[0])) {
				oauth.accessToken = kv[1];
			} else if ("openid".equals(kv[0])) {
				oauth.openid = kv[1];
			}
		}
		return oauth.accessToken != null;
	}
}
