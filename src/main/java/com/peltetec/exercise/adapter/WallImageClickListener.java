/*
 * Opens ExerciseWorkingInfoActivity for a wall entry's work, passing WID, TOUID and a TYPE value.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.model.WallListItem;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;

final class WallImageClickListener implements View.OnClickListener {
    final WallGridAdapter adapter;
    private final WallListItem item;

    WallImageClickListener(WallGridAdapter wallgridadapter, WallListItem wallitem)
    {
        adapter = wallgridadapter;
        this.item = wallitem;
    }

    @Override
    public final void onClick(View view)
    {
        // TYPE becomes "1" when the entry's user id equals the signed-in uid. It stays "2"
        // otherwise, including when getUid returns null.
        String type = "2";
        if(AppContext.userSession.getUid()!=null && AppContext.userSession.getUid().equals(item.getUserId()))
        {
            type = "1";
        }

        Intent intent = new Intent();
        intent.setClass(adapter.context, ExerciseWorkingInfoActivity.class);
        intent.putExtra("WID", item.getWorkId());
        intent.putExtra("TYPE", type);
        intent.putExtra("TOUID", item.getUserId());
        // No NEW_TASK flag is set, so this start relies on adapter.context being an Activity.
        adapter.context.startActivity(intent);
    }
}
