/*
 * Shares a web page or a music link through the WeChat SDK. Both public methods register the app
 * and stop with a toast when the client is missing or reports too low a support level. They then
 * build a rounded 150 by 150 thumbnail from the image file and JPEG-encode it. The request is sent
 * only if those bytes fit in 32768. shareType true selects scene 0 and false selects scene 1.
 * Every exception is printed and swallowed, so callers get no failure signal.
 */
package com.peltetec.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public final class WeChatShare {

	public static void shareToMoments(Activity activity, String titleStr, String contentStr, String imageStr, String urlStr, boolean shareType) {
		try {
			IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			if (!wxApi.isWXAppInstalled()) {
				ToastUtil.show(activity,
						"\u62b1\u6b49\uff0c\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff0c\u65e0\u6cd5\u8fdb\u884c\u5fae\u4fe1\u5206\u4eab\uff01");
				return;
			} else if (wxApi.getWXAppSupportAPI() < 553779201) {
				ToastUtil.show(activity,
						"\u62b1\u6b49\uff0c\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u5230\u670b\u53cb\u5708\uff01");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = urlStr;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// With shareType false the content string serves as both title and description.
			if(!shareType){
				msg.title = contentStr;
			}else {
				msg.title = titleStr;
			}
			msg.description = contentStr;
			// A missing or unreadable file decodes to null; map.recycle then throws, and the catch
			// below ends the call with nothing sent.
			Bitmap map = BitmapFactory.decodeFile(imageStr);
			Bitmap bitmap = BitmapRounder.round(BitmapLoader.scaleBitmap(map, 150, 150), 32.0d);
			map.recycle();
			byte[] array = compressThumbnail(bitmap);
			// The limit applies to the quality-100 JPEG bytes; an oversized thumbnail aborts with
			// a toast instead of being shrunk.
			if (array.length > 32768) {
				ToastUtil.show(activity.getApplicationContext(),
						"\u56fe\u7247\u8fc7\u5927,\u5fae\u4fe1\u5206\u4eab\u5931\u8d25\uff01");
				return;
			} else {
				msg.thumbData = array;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current millisecond time serves as the transaction id that tells requests
				// apart.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = shareType ? 0 : 1;
				wxApi.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void shareMusic(Activity activity, String titleStr, String contentStr, String imageStr, String urlStr,boolean shareType) {
		try {
			IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			if (!wxApi.isWXAppInstalled()) {
				ToastUtil.show(activity,
						"\u62b1\u6b49\uff0c\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff0c\u65e0\u6cd5\u8fdb\u884c\u5fae\u4fe1\u5206\u4eab\uff01");
				return;
			} else if (wxApi.getWXAppSupportAPI() < 553779201) {
				ToastUtil.show(activity,
						"\u62b1\u6b49\uff0c\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u5230\u670b\u53cb\u5708\uff01");
				return;
			}
			WXMusicObject music = new WXMusicObject();
			music.musicUrl = "http://www.music-share.example/";
			music.musicDataUrl = urlStr;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = music;
			// The title here is always titleStr, whatever shareType is.
			msg.title = titleStr;
			msg.description = contentStr;
			Bitmap map = BitmapFactory.decodeFile(imageStr);
			Bitmap bitmap = BitmapRounder.round(BitmapLoader.scaleBitmap(map, 150, 150), 32.0d);
			map.recycle();
			byte[] array = compressThumbnail(bitmap);
			if (array.length > 32768) {
				ToastUtil.show(activity.getApplicationContext(),
						"\u56fe\u7247\u8fc7\u5927,\u5fae\u4fe1\u5206\u4eab\u5931\u8d25\uff01");
				return;
			} else {
				msg.thumbData = array;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = shareType ? 0 : 1;
				wxApi.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Recycles the input after encoding, so the caller's bitmap is unusable afterward; the array
	 * is returned whether or not close throws.
	 */
	private static byte[] compressThumbnail(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		bitmap.recycle();
		byte[] array = stream.toByteArray();
		try {
			stream.close();
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
}
