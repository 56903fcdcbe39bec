/*
 * Fetches one page of likes off the UI thread and posts the result to the given handler.
 * fromActivity "0" picks getWorkLikes, and any other value picks getActivityWorkLikes; both take
 * userId and the page as text. The message carries what 1 with the list, 0 with the server
 * message, or -1 with the AppException. arg1 always holds the mode.
 */
package com.peltetec.ui.work;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.WorkLikeList;

final class LikeListLoadThread extends Thread {
    private final int page;
    private final Handler handler;
    /**
     * 1 for a refresh, 2 for an append, copied to msg.arg1 for LikeListHandler.
     */
    private final int mode;
    LikeListLoadThread(LikeListActivity activity, Handler handler, int page, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.page = page;
        this.mode = mode;
    }

    final LikeListActivity activity;

    @Override
    public final void run() {
        Message msg = this.handler.obtainMessage();

        try {
            // 获取点赞列表
        	WorkLikeList list = null;
        	
        	if("0".equals(activity.fromActivity)){
        		// The page goes out as text; for example, page 3 becomes "3".
        		list = activity.app.getWorkLikes(activity.userId,page + "");
        	}else{
        		list = activity.app.getActivityWorkLikes(activity.userId,
                        page + "");
        	}

            // 获取响应信息
            ApiResult res = list.getRes();
            if (res.isOk()) {
                msg.what = 1;
                msg.obj = list;
            } else {
                msg.what = 0;
                msg.obj = res.getMsg();
            }

        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }

        // 设置操作类型：1刷新,2添加
        msg.arg1 = mode;

        msg.sendToTarget();
        return;

    }
}
