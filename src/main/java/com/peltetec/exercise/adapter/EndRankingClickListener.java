/*
 * Opens a ranked user's profile from the end-ranking grid, then finishes the current activity
 * through ActivityHelper.
 */
package com.peltetec.exercise.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ActivityHelper;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

final class EndRankingClickListener implements View.OnClickListener {
    final EndRankingGridAdapter adapter;
    private final String userId;

    EndRankingClickListener(EndRankingGridAdapter endrankinggridadapter, String userId)
    {
        adapter = endrankinggridadapter;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent();
            // If the id is the signed-in user's own, SlidingActivity opens with the
            // PersonInfoFragment extra. Any other id, or a null uid, opens PersonInfoActivity with
            // TOUID.
            if((AppContext.userSession.getUid() != null) && (AppContext.userSession.getUid().equals(userId)))
            {
                intent.setClass(adapter.context, SlidingActivity.class);
                intent.putExtra("FRAGMENT_TYP", "PersonInfoFragment");
                adapter.context.startActivity(intent);
            }
            else
            {
                intent.putExtra("TOUID", userId);
                intent.setClass(adapter.context, PersonInfoActivity.class);
                // NEW_TASK lets adapter.context start the activity even when that context is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
            ActivityHelper.getInstance();
            // Runs after whichever startActivity was chosen above.
            ActivityHelper.finishCurrentActivity();
        }
        catch(Exception s) {
            // Any failure while building or starting the intent is only printed. The finish step
            // is skipped in that case.
            s.printStackTrace();
        }
        return;
    }
}
