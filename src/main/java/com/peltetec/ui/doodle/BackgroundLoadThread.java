/*
 * Runs off the main thread to set the doodle activity's drawBitmap from its tuyaType, then reports
 * through DoodleActivity.sendDrawResult with the activity's errorHandler. Type "0" decodes a
 * bundled drawable and reports an empty URL with flag 0. Type "4" uses the cached bitmap for
 * actUrl, and any other type uses the user's image URL, both with flag 1.
 */
package com.peltetec.ui.doodle;

import android.graphics.BitmapFactory;

import com.peltetec.ui.R;
import com.peltetec.util.ImageLoader;

final class BackgroundLoadThread extends Thread
{
    final TimerHandler owner;

    BackgroundLoadThread(TimerHandler timerhandler)
    {
        super();
        owner = timerhandler;
    }

    public final void run()
    {
        try
        {
            // Cleared first so that a thrown lookup leaves drawBitmap null rather than the
            // previous image.
            owner.activity.drawBitmap = null;
            if("0".equals(owner.activity.tuyaType))
            {
                owner.activity.drawBitmap = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.com_ico_bban);
                DoodleActivity.sendDrawResult(owner.activity, "", owner.activity.errorHandler, 0);
            } else
            if(!"4".equals(owner.activity.tuyaType))
            {
                String s = owner.activity.user.getImageUrl();
                owner.activity.drawBitmap = ImageLoader.getCachedBitmap(s);
                DoodleActivity.sendDrawResult(owner.activity, s, owner.activity.errorHandler, 1);
            } else
            {
                owner.activity.drawBitmap = ImageLoader.getCachedBitmap(owner.activity.actUrl);
                DoodleActivity.sendDrawResult(owner.activity, owner.activity.actUrl, owner.activity.errorHandler, 1);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
