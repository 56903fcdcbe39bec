/*
 * Handles AchieveLoadThread's result on the looper of the thread that created it. On success it
 * builds the share text from the ShareWord and the session nick, locates the medal image in the
 * app's files directory under the cache file name derived from its URL, and posts text and image
 * to each of QQ and Sina the user has bound. Failures show the returned message or the exception's
 * own toast.
 */
package com.peltetec.person;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.model.Achievement;
import com.peltetec.model.ShareWord;
import com.peltetec.ui.R;
import com.peltetec.util.PathUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;

/**
 * 勋章点击 
 */
final class AchieveHandler extends Handler {
	final AchieveButtonListener buttonListener;
	private final Achievement item;

	AchieveHandler(AchieveButtonListener buttonListener, Achievement item) {
		this.buttonListener = buttonListener;
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) { // 数据成功，进入分享
			ShareWord bean = (ShareWord)msg.obj;
			String content = bean.randomTitleWord(AppContext.userSession.getNick());
			String imgName = PathUtils.getCacheFileName(item.getImageUrl());
			String imgPath = buttonListener.adapter.context.getFilesDir() + File.separator + imgName;
			
			boolean isQqBound = AppContext.userSession.isQqBound();
			boolean isSinaBound = AppContext.userSession.isSinaBound();
			
			if (isQqBound) {
				QqAuth.getInstance().postStatusWithMention(buttonListener.adapter.context, content, imgPath);
			}
			if (isSinaBound) {
				SinaAuth.getInstance().uploadStatusWithPic(buttonListener.adapter.context, content, imgPath);
			}
			
			// Both accounts bound means two posts but one toast; neither bound means no post and
			// no toast.
			if (isQqBound || isSinaBound) {
				ToastUtil.show(buttonListener.adapter.context, R.string.msg_upload_success);
			}
		}
		else if (msg.what == 0) { // 操作失败
			// 提示失败信息
			ToastUtil.show(buttonListener.adapter.context, msg.obj.toString());
		}
		else if (msg.what == -1) { // 抛出异常信息
			((AppException)msg.obj).showToast(buttonListener.adapter.context);
		}
	}
}
