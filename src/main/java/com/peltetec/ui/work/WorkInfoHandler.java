/*
 * Turns a background result into feedback on the work detail screen. Code -1 lets the exception
 * show its own toast and 0 shows the text. Code 1 uses the received ShareWord to build share text
 * for the currently shown work, then opens ShareDialog with that text and the path of the work's
 * cached big picture.
 */
package com.peltetec.ui.work;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ShareWord;
import com.peltetec.model.WorkBase;
import com.peltetec.model.WorkContent;
import com.peltetec.ui.ShareDialog;
import com.peltetec.util.PathUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;

final class WorkInfoHandler extends Handler {

	final WorkInfoActivity activity;

	WorkInfoHandler(WorkInfoActivity workInfoActivity) {

		this.activity = workInfoActivity;
	}

	public final void handleMessage(Message messaMessage) {
		switch (messaMessage.what) {
		case -1:
			((AppException) messaMessage.obj).showToast(activity);
			return;
		case 0:
			ToastUtil.show(activity, messaMessage.obj.toString());
			return;
		case 1:
			ShareWord mShareWord = (ShareWord) messaMessage.obj;
			// With no works loaded there is nothing to share, and currentIndex would index an
			// empty list.
			if (activity.workItems.size() == 0) {
				return;
			}
			// 组装微博分享信息并打开分享对话框
			WorkBase curBaseWork = (WorkBase) activity.workItems.get(activity.currentIndex);
			WorkContent mWorkInfo = curBaseWork.getWorkInfo();
			String mContent;
			activity.nickName = AppContext.userSession.getNick();
			// For the user's own works, a work with an empty uid gets fixed text and any other
			// work gets a random self phrase. For other users' works, the empty-uid text has
			// "nick" replaced by the viewer's nickname; otherwise nickName is overwritten with the
			// author's name before picking a phrase.
			if (activity.isSelf) {
				if ("".equals(mWorkInfo.getUid())) {
					mContent = "我的创意不错吧。来这里还能听故事兼参加亲子活动：http://www.storyapp.example（来自@storyofficial官方微博）";
				} else {
					mContent = mShareWord.randomPhotoSelfWord(activity.nickName);
				}
			} else {
				if ("".equals(mWorkInfo.getUid())) {
					mContent = "@nick的创意不错吧。来这里还能听故事兼参加亲子活动：http://www.storyapp.example（来自@storyofficial 官方微博）"
							.replace("nick", activity.nickName);
				} else {
					activity.nickName = mWorkInfo.getAuthorName();
					mContent = mShareWord.randomPhotoOtherWord(activity.nickName);
				}
			}
			// The picture path combines the app's private files directory with the name PathUtils
			// derives from the big picture URL, so the dialog reads the locally cached image.
			String mCacheFileName = PathUtils.getCacheFileName(mWorkInfo.getBigPicUrl());
			String mPicPath = activity.getApplicationContext().getFilesDir()
					+ File.separator + mCacheFileName;
			Intent intent = new Intent();
			intent.setClass(activity, ShareDialog.class);
			intent.putExtra("ISDOODLE", "0");
			intent.putExtra("CONTENT", mContent);
			intent.putExtra("PICPATH", mPicPath);
			intent.putExtra("TYPE", "WORD");
			intent.putExtra("WEBPAGEURL", "http://www.kidsparent.example/");
			activity.startActivity(intent);
		}

	}

}
