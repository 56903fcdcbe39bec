/*
 * Shows the upload-success toast and dismisses dialog 0 for any message it receives. It reads
 * neither what nor obj, so any message counts as a successful upload.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class UploadSuccessHandler extends Handler {
    final ExerciseWorkingDetailActivity activity;

    UploadSuccessHandler(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity) {
        this.activity = exerciseWorkingDetailActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ToastUtil.show(this.activity, R.string.msg_upload_success);
        this.activity.removeDialog(0);
    }
}
