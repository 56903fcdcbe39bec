/*
 * Opens the profile for the author of a review row, using the user id ReviewListAdapter took from
 * that review.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

/**
 * Avatar tap: the viewer's own avatar opens the own profile screen, any other the reviewer's
 * profile by id.
 */
final class ReviewAvatarClickListener implements View.OnClickListener {
	ReviewAvatarClickListener(ReviewListAdapter adapter, String userId) {
		this.host = adapter;
		this.userId = userId;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Called on userId, so a null review uid throws here. A null session uid only leads to the
		// other-profile branch.
		if (userId.equals(AppContext.userSession.getUid())) {
			intent.setClass(host.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			host.context.startActivity(intent);
		} else {
			intent.putExtra("TOUID", userId);
			intent.setClass(host.context, PersonInfoActivity.class);
			host.context.startActivity(intent);
		}
	}

	private final String userId;
	final ReviewListAdapter host;
}
