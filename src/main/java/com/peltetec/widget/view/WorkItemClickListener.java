/*
 * Routes clicks on a work's views by view id. When the work is the current user's, the avatar
 * opens SlidingActivity with the person fragment and finishes the WorkInfoActivity; otherwise it
 * opens PersonInfoActivity. The big picture opens ImageZoomDialog, the like icon starts a like
 * request, and the likes button opens LikeListActivity with ISACTIVITY "0". Other ids do nothing.
 */
package com.peltetec.widget.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.ImageZoomDialog;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.work.LikeListActivity;
import com.peltetec.ui.work.WorkInfoActivity;

final class WorkItemClickListener implements android.view.View.OnClickListener {
	WorkItemClickListener(WorkItemView workitemview) {
		super();
		owner = workitemview;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.work_avatar: {
			String uid = owner.currentItem.getWorkInfo().getUid();
			if (owner.currentUserId != null && owner.currentUserId.equals(uid)) {
				intent.setClass(owner.context, SlidingActivity.class);
				intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
				owner.context.startActivity(intent);
				ActivityHelper.getInstance();
				// owner.context must be a WorkInfoActivity, or this cast throws after the new
				// activity has already started.
				ActivityHelper.finishActivity((WorkInfoActivity) owner.context);
			} else {
				intent.putExtra("TOUID", uid);
				intent.setClass(owner.context, PersonInfoActivity.class);
				owner.context.startActivity(intent);
			}
		}
			break;

		case R.id.work_bigpic: {
			intent.setClass(owner.context, ImageZoomDialog.class);
			intent.putExtra("img_url", owner.currentItem.getWorkInfo().getBigPicUrl());
			owner.context.startActivity(intent);
		}
			break;

		case R.id.iv_islike: {
			// onClick runs on the UI thread, so this Handler is bound to the main looper;
			// WorkInfoThread makes the request and WorkLikeResultHandler applies the result back
			// on that thread.
			Handler handler = new WorkLikeResultHandler(owner);
			(new WorkInfoThread(owner, handler)).start();
		}
			break;

		case R.id.btn_likes: {
			intent.setClass(owner.context, LikeListActivity.class);
			intent.putExtra("WID", owner.currentItem.getWorkInfo().getWid());
			intent.putExtra("ISACTIVITY", "0");
			owner.context.startActivity(intent);
		}
			break;

		}

	}

	final WorkItemView owner;
}
