package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.core.AppConstants;
import com.peltetec.model.ChatMessage;

import java.util.Date;

final class WorkingSubmitThread extends Thread {
    final CopyOfExerciseDetailActivity activity;
    private final String content;
    private final Handler handler;

    WorkingSubmitThread(CopyOfExerciseDetailActivity copyOfExerciseDetailActivity, Handler handler, String str) {
        this.activity = copyOfExerciseDetailActivity;
        this.handler = handler;
        this.content = str;
    }

    /**
     * Saves a chat message built from the session user and the activity owner's details, stamped
     * with the current time; posts 1 if saved, 0 if not, -1 on AppException. No obj is attached.
     */
    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            message.what = ((AppContext) this.activity.getApplicationContext()).saveChatMessage(new ChatMessage("1", AppContext.userSession.getUserId(), this.activity.actId, this.activity.activityInfo.getOwnerId(), this.activity.activityInfo.getOwnerName(), this.content, this.activity.actNick, this.activity.activityInfo.getOwnerAvatar(), AppConstants.TIME_FORMAT.format(new Date()), "0", "", "")) ? 1 : 0;
        } catch (AppException e) {
            message.what = -1;
            e.printStackTrace();
        }
        message.sendToTarget();
    }
}
