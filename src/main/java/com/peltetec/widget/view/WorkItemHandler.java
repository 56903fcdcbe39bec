package com.peltetec.widget.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.ReviewList;
import com.peltetec.model.WorkBase;

/**
 * Main-thread side of comment paging: -1 shows the error, 1 stores a new page, and 0 only
 * refreshes the list.
 */
final class WorkItemHandler extends Handler {


	WorkItemHandler(WorkItemView workitemview) {
		super();
		this.owner = workitemview;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			((AppException) message.obj).showToast(owner.context);
			break;
			
		case 1: // '\001'
			ReviewList reviewlist = (ReviewList) message.obj;
			// An empty page, or one a second pull already brought, keeps the old paging state; a new
			// page is appended to the bound review list.
			if (reviewlist.getList().size() != 0 && reviewlist.getCurp() > owner.nextPage) {
				owner.nextPage = reviewlist.getCurp();
				owner.totalPages = reviewlist.getTotp();
				((WorkBase) owner.items.get(owner.position)).getReviewList().getList().addAll(reviewlist.getList());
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

	final WorkItemView owner;
}
