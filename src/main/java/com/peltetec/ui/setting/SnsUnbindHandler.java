/*
 * Updates one platform row when a request for it succeeds. Platform "2" sets qqTextView to the
 * unbind string and the session's qq index to "not0"; "1" does the same for the sina row. Code 0
 * toasts the text in msg.obj and -1 shows the AppException.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class SnsUnbindHandler extends Handler {
    final SetSNSActivity activity;
    private final String platform;

    SnsUnbindHandler(SetSNSActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The else-if touches at most one row per message, and a platform value other than "1"
            // or "2" changes nothing even on success.
            if (this.platform.equals("2")) {
                this.activity.qqTextView.setText(this.activity.getString(R.string.unbind));
                AppContext.userSession.setQqIndex("not0");
            } else if (this.platform.equals("1")) {
                this.activity.sinaTextView.setText(this.activity.getString(R.string.unbind));
                AppContext.userSession.setSinaIndex("not0");
            }
        } else if (msg.what == 0) {
            ToastUtil.show(this.activity, msg.obj.toString());
        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
