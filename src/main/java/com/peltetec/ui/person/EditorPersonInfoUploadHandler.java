/*
 * Runs on the handler's thread and turns the upload thread's result code into UI work. Code 1
 * shows a success toast and copies the three constructor strings and the activity's userId into
 * the shared AppContext.userSession. Code 0 toasts the server message in msg.obj. Code -1 lets the
 * AppException show itself. The activity then always opens SlidingActivity on the person info
 * fragment and closes.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ToastUtil;

final class EditorPersonInfoUploadHandler extends Handler {
	EditorPersonInfoUploadHandler(final EditorPersonInfoActivity activity,
			final String Str1, final String Str2, final String blood) {
		this.activity = activity;
		this.Str1 = Str1;
		this.Str2 = Str2;
		this.blood = blood;
	}

	private final EditorPersonInfoActivity activity;
	private final String Str1;
	private final String Str2;
	private final String blood;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.show(activity,
					activity.getString(R.string.msg_upload_fist_success));
			// 保存用户个人信息在模型层
			User UserSession = AppContext.userSession;
			UserSession.setProvince(Str1);
			UserSession.setCity(Str2);
			UserSession.setBirthday(blood);
			UserSession.setGender(activity.userId);
		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
		// This runs on every outcome, so the editor is closed and the user returns to the info
		// screen even when the upload failed.
		Intent intent= new Intent(activity, SlidingActivity.class);
		intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
		activity.startActivity(intent);
		ActivityHelper helper = ActivityHelper.getInstance();
		helper.finishCurrentActivity();
	}
}
