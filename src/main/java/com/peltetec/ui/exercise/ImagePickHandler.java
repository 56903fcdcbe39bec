/*
 * Handles the reply that comes before joining a test exercise. On what 1 with an up-status of "1",
 * it stores msg.obj's text as actUrl and joins at once. With any other status it asks the user for
 * an album or camera image. On 0 or -1 it shows the error and removes dialog 0, which the success
 * branch leaves open.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ImagePickHandler extends Handler{
	final ExerciseDetailActivity_Test activity;
	ImagePickHandler(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if(msg.what==1){
			if("1".equals(activity.actExtra)){
				activity.actUrl = msg.obj.toString();
				activity.joinExercise();
			}else{
				final CharSequence[] items = { activity.getString(R.string.img_from_album), activity.getString(R.string.img_from_camera) };
				activity.pickImage(items);
			}
		}else if(msg.what == 0){
			ToastUtil.show(activity, msg.obj.toString());
			activity.removeDialog(0);
		}else if(msg.what == -1){
			((AppException)msg.obj).showToast(activity);
			activity.removeDialog(0);
		}
	}
}
