/*
 * Turns a received bitmap into a share request. It saves the image for sharing, builds the share
 * texts from the exercise name and voice URL, and opens ShareDialog with these values as extras. A
 * null msg.obj does nothing, and any exception is only printed.
 */
package com.peltetec.ui.exercise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.ShareDialog;

final class ShareHandler extends Handler {
	final ExerciseDetailActivity activity;
	
	ShareHandler(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.obj != null) {
				Bitmap bmp = (Bitmap) msg.obj;
				String picpath = ExerciseDetailActivity.saveShareImageFor(activity, bmp);//保存分享图片
				String title = activity.activityInfo.getName();
				// The voice URL is used both as the link inside the share text and as WEBPAGEURL.
				String summary = activity.activityInfo.getWavUrl();
				Intent intent = new Intent();
				String wb_content = "我在小星星收听的活动：（"+title+"），语音很不错哦，分享给你，点击进行播放! "+summary+"来这里下载：http://www.xiaoxingxing.example/";
				intent.setClass( activity, ShareDialog.class);
				intent.putExtra("ISDOODLE", "0");
				intent.putExtra("TITLE", title);
				intent.putExtra("CONTENT", "小星星亲子音频~");
				intent.putExtra("WB_CONTENT",wb_content);
				intent.putExtra("PICPATH",picpath);
				intent.putExtra("WEBPAGEURL",summary);
				intent.putExtra("TYPE","MUSIC");
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
