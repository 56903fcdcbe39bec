/*
 * Runs on its Looper's thread once AvatarLoadThread reports. It closes the progress dialog, then
 * shows and uploads the loaded bitmap on what 1, or deletes the temporary files on what 0.
 */
package com.peltetec.ui.base;

import android.os.Handler;
import android.os.Message;

final class AvatarHandler extends Handler {
	final BaseFragmentActivity activity;
	
	AvatarHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		if (((BaseFragmentActivity) activity).progressDialog != null) {
			((BaseFragmentActivity) activity).progressDialog.dismiss();
		}

		if (msg.what == 1) {
			activity.showAvatar();
			//这里需要调用后台接口来进行头像更新
			activity.saveSmallAvatar();
		} else if (msg.what == 0) {
			activity.clearTemp();
		}
	}

}
