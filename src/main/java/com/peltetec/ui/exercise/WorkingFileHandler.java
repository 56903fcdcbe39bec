/*
 * Turns a loaded ShareWord into a share of the work currently shown. It picks the work at
 * currentPage, builds share text from that work's title, and points at the cached copy of its
 * image in the app's files directory. Both the text and the path go to sendWorking.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ExerciseInfo;
import com.peltetec.model.ShareWord;
import com.peltetec.util.PathUtils;
import com.peltetec.util.ToastUtil;

import java.io.File;

final class WorkingFileHandler extends Handler {
    final ExerciseWorkingDetailActivity activity;

    WorkingFileHandler(ExerciseWorkingDetailActivity exerciseWorkingDetailActivity) {
        this.activity = exerciseWorkingDetailActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                ((AppException) message.obj).showToast(this.activity);
                return;
            case 0:
                ToastUtil.show(this.activity, message.obj.toString());
                return;
            case 1:
                ShareWord shareWord = (ShareWord) message.obj;
                // currentPage must be a valid index into workingList, which the joined-works load
                // fills.
                ExerciseInfo exerciseInfo = (ExerciseInfo) this.activity.workingList.get(this.activity.currentPage);
                String file = exerciseInfo.getImageUrl();
                String shareText = shareWord.randomActSelfWord(exerciseInfo.getTitle());
                String fileName = PathUtils.getCacheFileName(file);
                // The path is the files directory, a separator, then the name PathUtils derives
                // from the image URL.
                String str = this.activity.getApplicationContext().getFilesDir() + File.separator + fileName;
                ExerciseWorkingDetailActivity.sendWorking(this.activity, shareText, str);
                return;
            default:
                return;
        }
    }
}
