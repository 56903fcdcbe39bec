/*
 * Shows both platforms' binding status once a User arrives. For code 1, msg.obj must be a User: if
 * its embedded ApiResult is ok, each label shows the unbind string when that platform is bound and
 * the bind string otherwise; if not, the result's message is toasted. Every other code is treated
 * as carrying an AppException, so a sender using any other code must put one in obj.
 */
package com.peltetec.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class SnsStatusHandler extends Handler {
    final SetSNSActivity activity;

    SnsStatusHandler(SetSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            User user = (User) msg.obj;
            ApiResult res = user.getRes();
            if (res.isOk()) {
                if (user.isQqBound()) {
                    this.activity.qqTextView.setText(this.activity.getString(R.string.unbind));
                } else {
                    this.activity.qqTextView.setText(this.activity.getString(R.string.bind));
                }
                if (user.isSinaBound()) {
                    this.activity.sinaTextView.setText(this.activity.getString(R.string.unbind));
                } else {
                    this.activity.sinaTextView.setText(this.activity.getString(R.string.bind));
                }
            } else {
                ToastUtil.show(this.activity, res.getMsg().toString());
            }
        } else {
            ((AppException) msg.obj).showToast(this.activity);
        }
    }
}
