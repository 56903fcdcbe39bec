/*
 * Routes clicks on an exercise work's views by view id. When the work is the current user's, the
 * avatar opens SlidingActivity with the person fragment and finishes the
 * ExerciseWorkingInfoActivity; otherwise it opens PersonInfoActivity. The big picture opens
 * ImageZoomDialog, the like icon calls startLoadThread, and the likes button opens
 * LikeListActivity with ISACTIVITY "1". Other ids do nothing.
 */
package com.peltetec.widget.view;

import android.content.Intent;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.ImageZoomDialog;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.work.LikeListActivity;

final class ExerciseWorkingClickListener implements android.view.View.OnClickListener {
	ExerciseWorkingClickListener(ExerciseWorkingItemView exerciseworkingitemview) {
		super();
		owner = exerciseworkingitemview;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.work_avatar: {
			String uid = owner.currentItem.getWorkInfo().getUserId();
			// A null currentUserId takes the else branch.
			if (owner.currentUserId != null && owner.currentUserId.equals(uid)) {
				intent.setClass(owner.context, SlidingActivity.class);
				intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
				owner.context.startActivity(intent);
				ActivityHelper.getInstance();
				// owner.context must be an ExerciseWorkingInfoActivity, or this cast throws after
				// the new activity has already started.
				ActivityHelper.finishActivity((ExerciseWorkingInfoActivity) owner.context);
			} else {
				intent.putExtra("TOUID", uid);
				intent.setClass(owner.context, PersonInfoActivity.class);
				owner.context.startActivity(intent);
			}
		}
			break;

		case R.id.work_bigpic: {
			intent.setClass(owner.context, ImageZoomDialog.class);
			// The zoom dialog receives the work's image URL under img_url.
			intent.putExtra("img_url", owner.currentItem.getWorkInfo().getImageUrl());
			owner.context.startActivity(intent);
		}
			break;

		case R.id.iv_islike: {
			ExerciseWorkingItemView.startLoadThread(owner);
		}
			break;

		case R.id.btn_likes: {
			intent.setClass(owner.context, LikeListActivity.class);
			intent.putExtra("WID", owner.currentItem.getWorkInfo().getWorkId());
			intent.putExtra("ISACTIVITY", "1");
			owner.context.startActivity(intent);
		}
			break;

		}

	}

	final ExerciseWorkingItemView owner;
}
