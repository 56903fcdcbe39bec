/*
 * Routes a tap on a feed row's work image by the item's type. "1" opens the person screen with
 * TOUID, and "2" opens the work screen with WID and TOUID. Any other value opens the exercise
 * detail screen with the target id as ACTID.
 */
package com.peltetec.feed;

import android.content.Intent;
import android.view.View;

import com.peltetec.ui.exercise.ExerciseWorkingDetailActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.work.WorkInfoActivity;

final class FeedWorkClickListener implements View.OnClickListener {
    private final String type;
    private final String touid;
    private final String targetId;
    final FeedAdapter owner;
    
    FeedWorkClickListener(FeedAdapter owner, String type, String touid, String targetId) {
    	this.owner = owner;
		this.type = type;
		this.touid = touid;
		this.targetId = targetId;
	}

    @Override
    public final void onClick(View paramView) {
		Intent intent = new Intent();
        // Calling equals on the literal lets a null type fall through to the exercise branch
        // instead of throwing.
        if("1".equals(this.type)) {
        	intent.setClass(this.owner.context, PersonInfoActivity.class);
        	intent.putExtra("TOUID", touid);
        	this.owner.context.startActivity(intent);
        }
        else if("2".equals(this.type)) {
        	intent.setClass(this.owner.context, WorkInfoActivity.class);
        	intent.putExtra("WID", targetId);
        	intent.putExtra("TOUID", touid);
        	this.owner.context.startActivity(intent);
        }
        else {
        	intent.setClass(this.owner.context, ExerciseWorkingDetailActivity.class);
        	intent.putExtra("ACTID", targetId);
        	this.owner.context.startActivity(intent);
        }


	}
}
