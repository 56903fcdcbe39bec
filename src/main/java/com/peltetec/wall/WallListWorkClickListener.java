/*
 * Opens WorkInfoActivity for a tapped wall list image, with the work id as WID and the author as
 * TOUID. TOUID is blanked when the author is the logged-in user.
 */
package com.peltetec.wall;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.work.WorkInfoActivity;

final class WallListWorkClickListener implements View.OnClickListener {
	private final WallListItem item;
	final WallListAdapter owner;
	
	WallListWorkClickListener(WallListAdapter owner, WallListItem item) {
		this.owner =  owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		String wid = this.item.getWorkId();
		String touid = this.item.getUserId();
		String uid = AppContext.userSession.getUid();
		
		// Example: with session uid "u7" and author "u7", TOUID is sent as "". With author "u9",
		// or with no session uid, it is sent as "u9".
		if(uid != null && uid.equals(touid)) {
			touid = "";
		}
		
		Intent intent =  new Intent();
    	intent.putExtra("TOUID", touid);
		intent.putExtra("WID", wid);
		intent.setClass(this.owner.context, WorkInfoActivity.class);
		this.owner.context.startActivity(intent);
	}
}
