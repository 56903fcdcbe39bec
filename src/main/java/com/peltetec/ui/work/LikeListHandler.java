/*
 * Applies a LikeListLoadThread result on the UI thread. msg.arg1 picks the mode: 1 replaces the
 * list, and any other value appends to it. On success the handler records its page as pageIndex.
 * Code 0 shows the server message in the prompt text, and -1 toasts the exception. Every message
 * then ends the matching pull-down animation and removes dialog 0.
 */
package com.peltetec.ui.work;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.WorkLikeList;
import com.peltetec.ui.R;
import com.peltetec.work.adapter.PersonRelationAdapter;

final class LikeListHandler extends Handler {
    /**
     * The page this request asked for, copied to pageIndex only when the load succeeds.
     */
    private final int page;
    LikeListHandler(LikeListActivity activity, int i) {
        this.activity = activity;
        page = i;
    }

    final LikeListActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.promptText.setVisibility(View.GONE);
            activity.pageIndex = page;

            // 获取点赞列表数据和状态信息
            WorkLikeList list = (WorkLikeList) msg.obj;
            if (msg.arg1 == 1) {// 刷新操作
                // On the first load there is no adapter yet, so dataList is filled, an adapter is
                // built over it, and load-more is enabled.
                if (activity.adapter == null) {
                    if (list.getItems().size() == 0) {
                        activity.promptText.setVisibility(View.VISIBLE);

                        activity.promptText.setText(activity
                                .getString(R.string.load_empty));
                    }

                    activity.dataList.addAll(list.getItems());

                    // 初始化
                    activity.adapter = new PersonRelationAdapter(activity,
                            activity.dataList);
                    activity.listView.setAdapter(activity.adapter);

                    activity.pullDownView.enableLoadMore();
                    activity.pullDownView.onRefreshComplete();

                } else {
                    // A later refresh clears and refills the same list and then notifies the
                    // existing adapter.
                    activity.dataList.clear();
                    if (list.getItems().size() == 0) {
                        activity.promptText.setVisibility(View.VISIBLE);

                        activity.promptText.setText(activity
                                .getString(R.string.load_empty));
                    }
                    activity.dataList.addAll(list.getItems());
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // Appends only when obj is neither null nor the empty string; the adapter is
                // notified either way.
                if (!"".equals(msg.obj) && msg.obj != null) {
                    activity.dataList.addAll(list.getItems());
                }

                activity.adapter.notifyDataSetChanged();
            }

        } else if (msg.what == 0) {
            // 显示提示消息
            activity.promptText.setVisibility(View.VISIBLE);
            activity.promptText.setText(msg.obj.toString());

        } else if (msg.what == -1) {
            activity.promptText.setVisibility(View.GONE);

            // 通知用户
            ((AppException) msg.obj).showToast(activity);
        }

        // The thread sets arg1 on every message, so each request ends exactly one of the two
        // pull-down animations.
        if (msg.arg1 == 1) {
            activity.pullDownView.onRefreshComplete();
        } else {
            activity.pullDownView.onLoadMoreComplete();
        }

        // 删除对话框
        activity.removeDialog(0);
        return;

    }
}
