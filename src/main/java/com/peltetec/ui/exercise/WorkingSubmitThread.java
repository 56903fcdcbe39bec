package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.core.AppConstants;
import com.peltetec.model.ChatMessage;

import java.util.Date;

final class WorkingSubmitThread extends Thread {
    final ExerciseDetailActivity activity;
    private final String content;
    private final Handler handler;

    WorkingSubmitThread(ExerciseDetailActivity exerciseDetailActivity, Handler handler, String str) {
        this.activity = exerciseDetailActivity;
        this.handler = handler;
        this.content = str;
    }

    /**
     * Saves a listen row for the session user and this activity (content = local cover path),
     * stamped with the current time; posts 1 if saved, 0 if not, -1 on AppException. No obj is attached.
     */
    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            message.what = ((AppContext) this.activity.getApplicationContext()).insertListen(new ChatMessage("1", AppContext.userSession.getUid(), this.activity.actId, this.activity.activityInfo.getType(), this.activity.activityInfo.getSmallUrl(), this.content, this.activity.actNick, this.activity.activityInfo.getBeginDate(), AppConstants.fileTimeFormat.format(new Date()), "0", "", "")) ? 1 : 0;
        } catch (AppException e) {
            message.what = -1;
            e.printStackTrace();
        }
        message.sendToTarget();
    }
}
