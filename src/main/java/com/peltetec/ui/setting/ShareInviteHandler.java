/*
 * Handles the result of a share request on the main thread. On code 1 it passes the invite code
 * fixed at construction to the activity's postInvite and toasts the share-invite string. Code 0
 * toasts the text in msg.obj, and -1 lets the AppException show itself.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ShareInviteHandler extends Handler {
    final SetSNSBindActivity activity;
    private final String inviteCode;

    ShareInviteHandler(SetSNSBindActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.postInvite(this.inviteCode);
            ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.Weibo_Share_invite));
        } else if (msg.what == 0) {
            ToastUtil.show(this.activity, msg.obj.toString());
        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
