// Stand-in for the WeChat SDK's WXAPIFactory: its API reports WeChat present and logs each share as sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "share scene " + req.scene + ": " + req.message.title + " / " + req.message.description);
				return true;
			}
		};
	}
}
