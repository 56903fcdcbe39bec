/*
 * Opens ExerciseWorkingInfoActivity for a tapped wall image, with the work id as WID plus TYPE and
 * TOUID extras. Both extras depend on whether the work's author is the logged-in user.
 */
package com.peltetec.wall;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;

final class WallItemClickListener implements View.OnClickListener {
	private final WallListItem item;
	final WallAdapter owner;
	
	WallItemClickListener(WallAdapter owner, WallListItem item) {
		this.owner =  owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		String wid = item.getWorkId();
		String touid = item.getUserId();
		
		// Example: with session uid "u7" and author "u7", TYPE becomes "1" and TOUID "". With
		// author "u9" or a null session uid, TYPE stays "2" and TOUID stays "u9".
		String type = "2";
		if(AppContext.userSession.getUid() != null && AppContext.userSession.getUid().equals(touid)) {
			type = "1";
		}

		if(AppContext.userSession.getUid() != null && AppContext.userSession.getUid().equals(touid)) {
			touid = "";
		}


		Intent intent =  new Intent();
		intent.setClass(this.owner.context, ExerciseWorkingInfoActivity.class);
		intent.putExtra("WID", wid);
    	intent.putExtra("TYPE", type);
    	intent.putExtra("TOUID", touid);
		this.owner.context.startActivity(intent);
	}
}
