/*
 * Applies a like result to the item at the owner's position: code 1 puts the current user's id and
 * small avatar at the front of the like list, marks the work liked, refreshes WorkInfoActivity's
 * adapter and toasts success; codes 0 and -1 toast the error.
 */
package com.peltetec.widget.view;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.WorkBase;
import com.peltetec.ui.R;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.util.ToastUtil;

import java.util.List;

final class WorkLikeResultHandler extends Handler {

	WorkLikeResultHandler(WorkItemView workitemview) {
		super();
		owner = workitemview;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			String s = AppContext.userSession.getHeadSmall();
			@SuppressWarnings("unchecked")
			List list = ((WorkBase) owner.items.get(owner.position)).getLikeList();
			// A list with more than six entries drops its last one first, so after the add it
			// holds at most seven.
			if (list.size() != 0 && list.size() > 6) {
				list.remove(list.size() - 1);
			}
			list.add(0, (String[]) (new String[] { owner.currentUserId, s }));
			((WorkBase) owner.items.get(owner.position)).getWorkInfo().setLiked("1");
			((WorkInfoActivity) owner.context).adapter.notifyDataSetChanged();
			ToastUtil.show(owner.context, owner.context.getResources().getString(R.string.msg_like_success));
		} else if (message.what == 0) {
			ToastUtil.show(owner.context, message.obj.toString());
			return;
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(owner.context);
		}
	}

	final WorkItemView owner;
}
