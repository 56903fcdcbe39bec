package com.peltetec.widget.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.ExerciseWorkingBase;
import com.peltetec.model.WorkLikeList2;

/**
 * Main-thread side of comment paging: -1 shows the error, 1 stores a new page, and 0 only
 * refreshes the list.
 */
final class ExerciseWorkingItemHandler extends Handler {
	ExerciseWorkingItemHandler(ExerciseWorkingItemView exerciseworkingitemview) {
		super();
		owner = exerciseworkingitemview;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			((AppException) message.obj).showToast(owner.context);
			break;

		case 1: // '\001'
			WorkLikeList2 workLikeList = (WorkLikeList2) message.obj;
			// An empty page, or one a second pull already brought, keeps the old paging state; a new
			// page is appended to the bound review list.
			if (workLikeList.getEList().size() != 0 && workLikeList.getCurp() > owner.page) {
				owner.page = workLikeList.getCurp();
				owner.pageCount = workLikeList.getTotp();
				((ExerciseWorkingBase) owner.items.get(owner.position)).getReviewList().getEList().addAll(workLikeList.getEList());
			}
			// falls through to refresh the comment list

		case 0: // '\0'
			if (owner.commentAdapter != null) {
				owner.commentAdapter.notifyDataSetChanged();
				owner.commentList.fillItems();
			}
			break;

		default:
			break;

		}
		// The footer is hidden after every message, including unknown codes.
		owner.footerLayout.setVisibility(View.INVISIBLE);
		super.handleMessage(message);

	}

	final ExerciseWorkingItemView owner;
}
