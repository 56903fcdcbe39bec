/*
 * Shows the result of a feedback submission on the main thread. Code 1 shows a success toast and
 * closes the current screen, 0 toasts the server's message, and -1 lets the carried AppException
 * show its own toast; any other code is ignored.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class HelpHandler extends Handler {
    final SetHelpActivity activity;

    HelpHandler(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Success closes this screen after showing the toast.
        if (msg.what == 1) {
            ToastUtil.show(this.activity, R.string.msg_send_success);
            ActivityHelper.finishCurrentActivity();
        } else if (msg.what == 0) {
            // For code 0, msg.obj must be non-null because toString is called on it.
            ToastUtil.show(this.activity, msg.obj.toString());
        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
