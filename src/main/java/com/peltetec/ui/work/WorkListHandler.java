/*
 * Merges a LoadWorksThread batch into WorkInfoActivity on the UI thread, using the type given at
 * construction. "0" prepends the batch and shifts currentIndex by its size; any other type
 * appends. After a success it hides the loading layout and shows either the content controls or
 * the empty prompt. Then "2" builds the adapter and pageListener, "0" refreshes and re-selects the
 * same item, and "1" refreshes. Codes 0 and -1 show a toast.
 */
package com.peltetec.ui.work;

import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.WorkBase;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;
import com.peltetec.work.adapter.WorkItemPagerAdapter;

import java.util.List;

/**
 * 工作信息加载
 * 
 * 
 * 
 */
final class WorkListHandler extends android.os.Handler {

    /**
     * Load direction: "2" for the first load, "0" for items before the cursor, "1" for items after
     * it.
     */
    private final String type;

    WorkListHandler(WorkInfoActivity activity, String type) {
        this.activity = activity;
        this.type = type;

    }

    final WorkInfoActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            List<WorkBase> items = (List<WorkBase>) msg.obj;
            if (items.size() != 0) {
                if ("0".equals(type)) {
                    // Prepending shifts every index. Example: while viewing index 1, a batch of 5
                    // goes in front, so currentIndex becomes 6 and still names the same item.
                    activity.workItems.addAll(0, items);
                    activity.currentIndex += items.size();
                } else {
                    activity.workItems.addAll(items);
                }

                activity.loadingLayout.setVisibility(View.GONE);// load
                // 判断是显示内容还是提示
                if (activity.workItems.size() == 0) {
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.reportButton.setVisibility(View.GONE);
                    activity.shareButton.setVisibility(View.GONE);
                    activity.pager.setVisibility(View.GONE);
                    activity.sendButton.setVisibility(View.INVISIBLE);
                    activity.inputEdit.setVisibility(View.INVISIBLE);
                    activity.promptLayout.setVisibility(View.VISIBLE);

                    // 判既是显示自己的提示还是来自同事的提示
                    int resId = activity.isSelf ? R.drawable.prompt_myworking
                            : R.drawable.prompt_otherworking;

                    activity.promptImage.setBackgroundResource(resId);

                } else {
                    // 删除按钮是否显示
                    if (activity.isSelf) {
                        // Own items get delete and hide report; other users' items get the
                        // reverse.
                        activity.deleteButton.setVisibility(View.VISIBLE);
                        activity.reportButton.setVisibility(View.GONE);
                    } else {
                        activity.deleteButton.setVisibility(View.GONE);
                        activity.reportButton.setVisibility(View.VISIBLE);
                    }
                    activity.shareButton.setVisibility(View.VISIBLE);
                    activity.pager.setVisibility(View.VISIBLE);
                    activity.sendButton.setVisibility(View.VISIBLE);
                    activity.inputEdit.setVisibility(View.VISIBLE);

                    activity.promptLayout.setVisibility(View.GONE);
                }

                if ("2".equals(type)) {// 初始
                    // The first load builds the adapter over workItems itself, so later merges
                    // only need notifyDataSetChanged. The page-change listener and pageListener
                    // are attached only here, so paging loads cannot start before the first batch
                    // arrives.
                    activity.adapter = new WorkItemPagerAdapter(activity,
                            activity.workItems);
                    activity.pager.setAdapter(activity.adapter);

                    // 回调
                    activity.pager.setOnPageChangeListener(activity);
                    activity.pageListener = new WorkPagerListener(activity);

                } else if ("0".equals(type)) {// 向前附加
                    activity.adapter.notifyDataSetChanged();
                    if (activity.pageListener != null) {
                        // Re-selects the shifted currentIndex so the visible item stays the same
                        // after items are inserted in front.
                        activity.pageListener.onProgress(activity.currentIndex);
                    }
                } else if ("1".equals(type)) {// 向后附加
                    activity.adapter.notifyDataSetChanged();
                }

            } else {
                // With an empty batch nothing is merged, but the views still switch. On a first
                // load with no items this shows the empty-state image, and no adapter is created.
                activity.loadingLayout.setVisibility(View.GONE);// load
                // 判断是显示内容还是提示
                if (activity.workItems.size() == 0) {
                    // Hides every action and the pager; the prompt drawable depends on isSelf.
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.reportButton.setVisibility(View.GONE);
                    activity.shareButton.setVisibility(View.GONE);
                    activity.pager.setVisibility(View.GONE);
                    activity.sendButton.setVisibility(View.INVISIBLE);
                    activity.inputEdit.setVisibility(View.INVISIBLE);
                    activity.promptLayout.setVisibility(View.VISIBLE);

                    // 判既是显示自己的提示还是来自同事的提示
                    int resId = activity.isSelf ? R.drawable.prompt_myworking
                            : R.drawable.prompt_otherworking;
                    activity.promptImage.setBackgroundResource(resId);

                } else {
                    if (activity.isSelf) {
                        activity.deleteButton.setVisibility(View.VISIBLE);
                        activity.reportButton.setVisibility(View.GONE);
                    } else {
                        activity.deleteButton.setVisibility(View.GONE);
                        activity.reportButton.setVisibility(View.VISIBLE);
                    }
                    activity.shareButton.setVisibility(View.VISIBLE);
                    activity.pager.setVisibility(View.VISIBLE);
                    activity.sendButton.setVisibility(View.VISIBLE);
                    activity.inputEdit.setVisibility(View.VISIBLE);
                    activity.promptLayout.setVisibility(View.GONE);
                }

            }

        } else if (msg.what == 0) {
            // A refusal from the server; msg.obj is its message text.
            ToastUtil.show(activity, msg.obj.toString());

        } else if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity);
        }
        return;

    }
}
