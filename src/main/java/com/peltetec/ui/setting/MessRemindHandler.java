/*
 * Handles the reminder upload result on the main thread. The three switchStates are stored locally
 * through settingsStore under the activity's accountType only on code 1, so local storage changes
 * only after the server accepted them. Code 0 toasts a failure string and -1 defers to the
 * AppException.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class MessRemindHandler extends Handler {
    final SetMessRemindActivity activity;

    MessRemindHandler(SetMessRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.settingsStore.saveSwitches(this.activity.accountType, this.activity, this.activity.switchStates[0], this.activity.switchStates[1], this.activity.switchStates[2]);
            ToastUtil.show(this.activity, this.activity.getString(R.string.msg_upload_fist_success));
        } else if (msg.what == 0) {
            ToastUtil.show(this.activity, this.activity.getString(R.string.msg_upload_fist_fail));
        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
