/*
 * Ends the upload flow on the handler's thread. Code 1 toasts success and leaves the screen: type
 * "4" with a snapshot just closes, type "1" opens a fresh DoodleActivity, any other type except
 * "4" opens SlidingActivity on CenterFragment, and then the screen is finished. Codes 0 and -1
 * toast the error and keep the screen.
 */
package com.peltetec.ui.doodle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ToastUtil;

/**
 * <p>
 * 保存工作成功后的处理类
 * </p>
 * 
 */
final class DoodleResultHandler extends Handler {
	final DoodleActivity activity;
	
	DoodleResultHandler(DoodleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:// 上传成功
			// 完成上传服务器后 提示
			ToastUtil.show(this.activity, R.string.msg_upload_success);
			// hasSnapshot is cleared before closing, and this return also skips removeDialog(1) at
			// the end.
			if ("4".equals(activity.tuyaType) && activity.hasSnapshot) {
				activity.hasSnapshot = false;
				ActivityHelper.getInstance();
				ActivityHelper.finishCurrentActivity();
				return;
			}
			Intent intent = new Intent();
			if ("1".equals(activity.tuyaType)) {
				intent.setClass(activity, DoodleActivity.class);
				intent.putExtra("TUYA_TYPE", activity.tuyaType);
				activity.startActivity(intent);
			} else if (!"4".equals(activity.tuyaType)) {
				intent.setClass(activity, SlidingActivity.class);
				intent.putExtra("FRAGMENT_TYP", "CenterFragment");
		        activity.startActivity(intent);
			}

			ActivityHelper.getInstance();	// 关闭当前页面
			ActivityHelper.finishCurrentActivity();
			break;
		case 0:
			ToastUtil.show(this.activity, msg.obj.toString());
			break;
		case -1:
			((AppException) msg.obj).showToast(this.activity);
			break;
		}
		// Dialog 1 is removed for every code except the early snapshot return.
		activity.removeDialog(1);
	}

}
