/*
 * Handles a thumbnail tap in the wall list by opening a user profile. If the item's user id equals
 * the logged-in session uid, it starts SlidingActivity with FRAGMENT_TYP "PersonInfoFragment" and
 * calls dismissPopup2 on the static centerFragment. Otherwise it starts PersonInfoActivity with
 * the item's user id as TOUID.
 */
package com.peltetec.wall;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.center.WallFragment;
import com.peltetec.ui.person.PersonInfoActivity;

final class WallListPersonClickListener implements View.OnClickListener {
	private final WallListItem item;
	final WallListAdapter owner;
	
	WallListPersonClickListener(WallListAdapter owner, WallListItem item) {
		this.owner =  owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		String touid = this.item.getUserId();
		// The session uid is read once here and reused for the comparison below.
		String uid = AppContext.userSession.getUid();

		Intent intent =  new Intent();
		
		// the current user's own profile opens inside the sliding activity
		if(uid != null && uid.equals(touid)) {
			intent.setClass(this.owner.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			// The cast that follows requires SlidingActivity's static centerFragment to be a
			// WallFragment; any other fragment throws ClassCastException.
			this.owner.context.startActivity(intent);
			Context context = this.owner.context;
			
			((WallFragment)SlidingActivity.centerFragment).dismissPopup2();
			
		} else {
			// A null session uid, or a different user, lands here.
			intent.putExtra("TOUID", touid);
			intent.setClass(this.owner.context, PersonInfoActivity.class);
			this.owner.context.startActivity(intent);
		}
	}
}
