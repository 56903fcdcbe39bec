/*
 * Handles a tap on a wall cell's thumbnail by opening a user profile. If the item's user id equals
 * the logged-in session uid, it starts SlidingActivity with FRAGMENT_TYP "PersonInfoFragment",
 * then calls dismissPopup2 on the static centerFragment of SlidingActivity. Otherwise it starts
 * PersonInfoActivity with the item's user id as TOUID.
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

final class WallAvatarClickListener implements View.OnClickListener {
	private final WallListItem item;
	final WallAdapter owner;
	
	WallAvatarClickListener(WallAdapter owner, WallListItem item) {
		this.owner =  owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		String touid = item.getUserId();
		
		Intent intent = new Intent();
		
		// the current user's own profile opens inside the sliding activity
		if (AppContext.userSession.getUid() != null && AppContext.userSession.getUid().equals(touid)) {
			intent.setClass(this.owner.context, SlidingActivity.class);
			intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
			
			// The cast that follows requires SlidingActivity's static centerFragment to be a
			// WallFragment at this moment; any other fragment there throws ClassCastException.
			this.owner.context.startActivity(intent);
			Context context = this.owner.context;
			
			((WallFragment)SlidingActivity.centerFragment).dismissPopup2();
			
		} else {
			// Taken when the session uid is null or belongs to someone else.
			intent.putExtra("TOUID", touid);
			intent.setClass(this.owner.context, PersonInfoActivity.class);
			this.owner.context.startActivity(intent);
		}

	}
}
