/*
 * Opens the profile of a wall entry's author. If the id is the signed-in user's own,
 * SlidingActivity opens with the PersonInfoFragment extra. Any other id opens PersonInfoActivity
 * with TOUID. Unlike EndRankingClickListener, it does not finish the current activity.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

final class WallAvatarClickListener implements View.OnClickListener {
    final WallGridAdapter adapter;
    private final WallListItem item;

    WallAvatarClickListener(WallGridAdapter wallgridadapter, WallListItem wallitem)
    {
        adapter = wallgridadapter;
        item = wallitem;
    }

    @Override
    public final void onClick(View view)
    {
        String touid = item.getUserId();
        Intent intent = new Intent();
        // When getUid returns null, the else branch runs.
        if((AppContext.userSession.getUid() != null) && (AppContext.userSession.getUid().equals(touid)))
        {
            intent.setClass(adapter.context, SlidingActivity.class);
            intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
            adapter.context.startActivity(intent);
        }
        else
        {
            intent.putExtra("TOUID", touid);
            intent.setClass(adapter.context, PersonInfoActivity.class);
            // No NEW_TASK flag is set, so this start relies on adapter.context being an Activity.
            adapter.context.startActivity(intent);
        }
    }
}
