/*
 * Opens the share screen from share phrases delivered to the handler. On what 1 it picks a phrase
 * for the current work and builds the path of the cached image under the app files directory. It
 * then starts ShareDialog with those extras. What 0 shows a message toast and -1 the exception's
 * toast.
 */
package com.peltetec.ui.exercise;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ExerciseWorkingBase;
import com.peltetec.model.ShareWord;
import com.peltetec.ui.ShareDialog;
import com.peltetec.util.PathUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;

final class ShareHandler2 extends Handler {
	final ExerciseWorkingInfoActivity activity;

	ShareHandler2(ExerciseWorkingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ShareWord shareInfo = (ShareWord) msg.obj;
			// An empty work list skips sharing entirely, since currentIndex would have no entry to
			// read.
			if (activity.workList.size() != 0) {
				ExerciseWorkingBase tmp = (ExerciseWorkingBase) activity.workList
						.get(activity.currentIndex);
				String desc = tmp.getWorkInfo().getDescription();
				String shareMsg = "";
				// An empty touid, or one equal to myUid, counts as the user's own work and uses
				// the self phrase; otherwise the owner name goes into pendingText for the
				// other-user phrase.
				if ("".equals(activity.touid) || activity.myUid.equals(activity.touid)) {
					shareMsg = shareInfo.randomActSelfWord(desc);
				} else {
					activity.pendingText = tmp.getWorkInfo().getOwnerName();
					shareMsg = shareInfo.randomActOtherWord(activity.pendingText, desc);
				}
				String imgName = PathUtils.getCacheFileName(tmp.getWorkInfo()
						.getImageUrl());
				String imgFullPath = activity.getApplicationContext()
						.getFilesDir()
						+ File.separator + imgName;

				Intent shareIntent = new Intent();
				shareIntent.setClass(activity,
						ShareDialog.class);
				shareIntent.putExtra("ISDOODLE", "0");
				shareIntent.putExtra("CONTENT", shareMsg);
				shareIntent.putExtra("PICPATH", imgFullPath);
				shareIntent.putExtra("TYPE", "WORD");
				shareIntent.putExtra("WEBPAGEURL", "");

				activity.startActivity(shareIntent);
			}
			break;
		case 0:
			ToastUtil.show(activity,
					msg.obj.toString());
			break;

		case -1:
			AppException e = (AppException) msg.obj;
			e.showToast(activity);
			break;
		}
	}
}
