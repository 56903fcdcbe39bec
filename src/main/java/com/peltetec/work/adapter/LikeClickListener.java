/*
 * Opens a profile when an avatar in the like list is tapped. It compares the row's uid with the
 * session uid to choose between the user's own page and another user's page, then starts the
 * activity from the adapter's context.
 */
package com.peltetec.work.adapter;

import android.content.Intent;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;

final class LikeClickListener implements android.view.View.OnClickListener
{
     /**
      * Only its context is used, to build and start the intent.
      */
     final LikeAdapter adapter;
     private final String userId;

    LikeClickListener(LikeAdapter likeadapter, String s)
    {
        adapter = likeadapter;
        // The uid from index 0 of the row's String array, fixed when the row was bound.
        userId = s;
    }

    @Override
    public final void onClick(View view)
    {
        String itemUid = userId;
        Intent intent = new Intent();
        // A uid equal to getUid() opens PersonInfoFragment in SlidingActivity. Any other uid,
        // or a null getUid(), opens PersonInfoActivity with "TOUID".
        if(AppContext.userSession.getUid() != null && AppContext.userSession.getUid().equals(itemUid))
        {
            //打开自己的个人信息页
            intent.setClass(adapter.context , SlidingActivity.class);
            intent.putExtra("FRAGMENT_TYP",  "PersonInfoFragment");
            adapter.context.startActivity(intent);
        }
        else
        {
            //打开他人的个人详细信息页
            intent.putExtra("TOUID", itemUid);
            intent.setClass(adapter.context, PersonInfoActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
