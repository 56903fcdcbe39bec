/*
 * Applies a DeleteWorkThread result to WorkInfoActivity on the thread whose looper built it. Code
 * 1 removes the item at currentIndex from the shared list, refreshes the pager adapter, and
 * switches between the content controls and the empty-state prompt. Codes 0 and -1 show a toast.
 * Every message ends by removing dialog 0, which ConfirmDeleteListener showed before the thread
 * started.
 */
package com.peltetec.ui.work;

import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

/**
 * 删除工作信息
 * 
 * 
 */
final class DeleteWorkHandler extends android.os.Handler {

	DeleteWorkHandler(WorkInfoActivity activity) {
		this.activity = activity;

	}

	final WorkInfoActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The item is removed by position, so currentIndex must not change between the thread
			// reading its wid and this message arriving.
			activity.workItems.remove(activity.currentIndex);
			activity.adapter.notifyDataSetChanged();

			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.msg_delete_success));

			activity.loadingLayout.setVisibility(View.GONE);// load
			// 判断是显示内容还是提示
			if (activity.workItems.size() == 0) {
				// When the delete empties the list, every action and the pager are hidden, and the
				// prompt image is shown with a drawable chosen by isSelf.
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
					// Own items get a delete button and no report button; other users' items get
					// the reverse.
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

		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());

		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}
		// 删除对话框
		activity.removeDialog(0);
		return;
	}

}
