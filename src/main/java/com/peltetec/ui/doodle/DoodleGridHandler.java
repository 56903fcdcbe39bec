/*
 * Main-thread handler that, on message 1, builds one four-column GridView per page of daojuList,
 * wires each to the activity's itemClickListener and appends it to defaultProps. It then wraps
 * those pages in a ViewPagerAdapter and installs it on daojuTypePager. Any other message code is
 * ignored.
 */
package com.peltetec.ui.doodle;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.GridView;

import com.peltetec.doodle.adapter.PicGridAdapter;
import com.peltetec.doodle.adapter.ViewPagerAdapter;

final class DoodleGridHandler extends Handler
{
    final DoodleActivity activity;

    DoodleGridHandler(DoodleActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;
        case 1:
            // one grid page per 8 items
            int i = (int)Math.ceil((double)activity.daojuList.size() / 8D);
            // For 17 items, ceil(17 / 8.0) = 3 pages, and the adapters get page indexes 0, 1 and
            // 2; an empty list builds no pages.
            for(int j = 0; j < i; j++)
            {
                GridView gridview = new GridView(activity);
                gridview.setAdapter(new PicGridAdapter(activity.getApplicationContext(), activity.daojuList, j));
                gridview.setGravity(Gravity.CENTER);
                gridview.setClickable(true);
                gridview.setFocusable(true);
                gridview.setNumColumns(4);
                // A selector of colour 0 is fully transparent, so pressed cells show no highlight.
                gridview.setSelector(new ColorDrawable(0));
                gridview.setOnItemClickListener(activity.itemClickListener);
                activity.defaultProps.add(gridview);
            }

            activity.daojuTypeAdapter = new ViewPagerAdapter(activity.defaultProps);
            activity.daojuTypePager.setAdapter(activity.daojuTypeAdapter);
            break;
        }
    }
}
