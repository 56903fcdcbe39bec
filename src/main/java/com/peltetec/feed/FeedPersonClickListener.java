/*
 * Opens PersonInfoActivity for one feed row's user when its avatar is tapped, passing the stored
 * touid as the TOUID extra. The activity is started from the owning FeedAdapter's context.
 */
package com.peltetec.feed;

import android.content.Intent;
import android.view.View;

import com.peltetec.ui.person.PersonInfoActivity;

final class FeedPersonClickListener implements View.OnClickListener {
    final FeedAdapter owner;
	private final String touid;
    
    FeedPersonClickListener(FeedAdapter owner, String touid) {
    	this.owner = owner;
		this.touid = touid;
	}

    @Override
    public final void onClick(View paramView) {
		Intent intent = new Intent(this.owner.context, PersonInfoActivity.class);
    	intent.putExtra("TOUID", this.touid);
		this.owner.context.startActivity(intent);
	}
}
