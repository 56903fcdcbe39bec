/*
 * Applies a ReviewThread result on the UI thread. On success the new review is inserted at the
 * front of the current item's review list and the pager adapter is refreshed; codes 0 and -1 show
 * a toast.
 */
package com.peltetec.ui.work;

import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.WorkBase;
import com.peltetec.model.WorkReview;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ReviewHandler extends android.os.Handler {
	ReviewHandler(WorkInfoActivity activity) {
		this.activity = activity;
	}

	final WorkInfoActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {// 成功
			WorkReview comment = (WorkReview) msg.obj;
			((WorkBase) activity.workItems.get(activity.currentIndex))
					.getReviewList().getList().add(0, comment);
			activity.adapter.notifyDataSetChanged();

		} else if (msg.what == 0) {
			ToastUtil.show(activity, msg.obj.toString());

		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(activity);
		}

		// 清空并删除对话框
		activity.inputEdit.setText("");
		// Every outcome clears the input and the static sourceId, so the next comment starts with
		// no reply target.
		WorkInfoActivity.sourceId = "";
		activity.inputEdit.setHint(activity.getResources().getString(
				R.string.review_msg));
		activity.removeDialog(0);
		return;
	}
}
