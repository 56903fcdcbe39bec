/*
 * Handles a tap on a user in a RankAdapter row. It compares the user's uid with the logged-in
 * session uid to choose between the viewer's own profile and another user's profile screen.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.ExerciseLikeUser;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

final class PersonClickListener implements View.OnClickListener {
	PersonClickListener(RankAdapter adapter, ExerciseLikeUser item) {
		this.host = adapter;
		this.user = item;
	}

	@Override
	public final void onClick(View v) {
		
		String topuid = user.getUid();
		Intent intent = new Intent();
		// When the session uid is null the tap always takes the other-user branch, with TOUID set
		// to the tapped uid.
		if(AppContext.userSession.getUid()!=null&&AppContext.userSession.getUid().equals(topuid)){
			//我的信息
			intent.setClass(host.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			host.context.startActivity(intent);
		}else{
			//对方信息
			intent.putExtra("TOUID", topuid);
			intent.setClass(host.context, PersonInfoActivity.class);
			host.context.startActivity(intent);
		}
	}

	private final ExerciseLikeUser user;
	final RankAdapter host;
}
