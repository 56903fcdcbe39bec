/*
 * Updates one row of the social-account screen after a request for a platform succeeds. The
 * platform string fixed at construction picks the row: "2" sets qqTextView and the session's qq
 * index, "1" sets sinaTextView and the sina index. On success the label becomes the bind string
 * and the index becomes "0". Codes 0 and -1 show an error toast instead.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class SnsBindHandler extends Handler {
    final SetSNSActivity activity;
    private final String platform;

    SnsBindHandler(SetSNSActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The two ifs are checked separately, but one string cannot equal both values, so at
            // most one row changes; any other platform value changes nothing.
            if (this.platform.equals("2")) {
                this.activity.qqTextView.setText(this.activity.getString(R.string.bind));
                AppContext.userSession.setQqIndex("0");
            }
            if (this.platform.equals("1")) {
                this.activity.sinaTextView.setText(this.activity.getString(R.string.bind));
                AppContext.userSession.setSinaIndex("0");
            }
        } else if (msg.what == 0) {
            ToastUtil.show(this.activity, msg.obj.toString());
        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
