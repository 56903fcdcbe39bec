/*
 * Takes the share-text result on the handler's thread. On success it picks the share text by
 * tuyaType and saves the work, then either opens the publish step with the saved path or finishes
 * the screen. Codes 0 and -1 toast the server message or the exception, and any exception raised
 * here is printed and swallowed.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.model.ShareWord;
import com.peltetec.util.ToastUtil;

/**
 * <p>
 * 涂鸦图片传给服务器并保存，由于是个等待过程，为了不影响用户的其他操作，把这个过程放在异步并是消息传递的线程中
 * </p>
 * 
 */

final class DoodleUploadHandler extends Handler {
	final DoodleActivity activity;
	DoodleUploadHandler(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		// The progress dialog is dismissed first, for every code.
		if (activity.progressDialog2 != null) {
			activity.progressDialog2.dismiss();
		}

		try {
			switch (msg.what) {
			// 成功
			case 1:
				final ShareWord swEntity = (ShareWord) msg.obj;
				String shareContent = "";//分享时的文字内容
				
				// Type "0" uses a fixed text, type "4" a random activity line for actNick, and
				// every other type a random line for the chosen user's name.
				if ("0".equals(activity.tuyaType)) {
					shareContent = "我的创意不错吧。来这里还能听故事兼参加亲子活动：http://www.sample-app.example（来自@sampleapp官方微博）";
				} else if ("4".equals(activity.tuyaType)) {
					shareContent = swEntity.randomActSelfWord(activity.actNick);// 活动随机分享文字
				} else {
					shareContent = swEntity.randomPhotoSelfWord(activity.user.getName());// 个人随机分享文字
				}

				// A null path means no share dialog is shown; this screen is finished instead.
				final String returnPath = activity.saveWork();

				if (returnPath != null) {
					DoodleActivity.publishWork(activity,
							shareContent,
							returnPath);
				} else {
					ActivityHelper.getInstance();
					ActivityHelper.finishCurrentActivity();
				}

				break;
			// 正常返回，是错误的
			case 0:
				ToastUtil.show(this.activity, msg.obj.toString());
				break;
			// 发生异常
			case -1:
				((AppException) msg.obj).showToast(this.activity);
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
