/*
 * Calls postShare with the given title and content through the activity's appContext on a worker
 * thread, then tells the handler it finished.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

final class WorkingUpdateThread extends Thread {
    final ExerciseWorkingDetailActivity activity;
    private final String content;
    private final Handler handler;
    private final String title;

    /**
     * Arguments come as title, content, then handler, unlike the other threads here, which take
     * the handler second.
     */
    WorkingUpdateThread(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity, String str, String str2, Handler handler) {
        this.activity = exerciseWorkingDetailActivity;
        this.title = str;
        this.content = str2;
        this.handler = handler;
    }

    /**
     * Posts what 1 once postShare returns, with no obj and no failure code.
     */
    public final void run() {
        this.activity.appContext.postShare(this.title, this.content);
        Message message = this.handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }
}
