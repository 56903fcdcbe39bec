/*
 * Receives the outcome of an award claim from AwardLoadThread and shows it to the user.
 */
package com.peltetec.award;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ToastUtil;

final class AwardHandler extends Handler {
    final AwardAdapter adapter;

    AwardHandler(AwardAdapter awardAdapter) {
        super();
        this.adapter = awardAdapter;
    }

    public final void handleMessage(Message msg) {
        // what is 1 for success, 0 for a rejection whose obj is the server's message text, and -1
        // for a failure whose obj is an AppException.
        if(msg.what == 1){
            // reloaded, so the claimed row shows what the backend now holds
            SlidingActivity.centerFragment.initView();
            ToastUtil.show(this.adapter.context, this.adapter.context.getResources().getString(R.string.award_ok_prompt));
        }else if(msg.what == 0){
            ToastUtil.show(this.adapter.context, msg.obj.toString());
        }else if(msg.what == -1){
            ((AppException)msg.obj).showToast(this.adapter.context);
        }
    }
}
