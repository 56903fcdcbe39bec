/*
 * Click handler for the prop-type grid pages: it maps the tapped cell to a PropType using the
 * pager's current page, leaves only the prop pager visible, sets the paint view to mode 1 and asks
 * the activity to load that type's props by id and resource flag.
 */
package com.peltetec.ui.doodle;

import android.view.View;
import android.widget.AdapterView;

import com.peltetec.model.PropType;

final class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final DoodleActivity activity;

    ItemClickListener(DoodleActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Tapping position 3 while currentTypeIndex is 2 reads daojuList index 2 * 8 + 3 = 19.
        try
        {
            // each grid page holds 8 items
            PropType proptype = (PropType)activity.daojuList.get(activity.currentTypeIndex * 8 + i);
            // Only the prop pager stays visible.
            activity.drawer.setVisibility(View.GONE);
            activity.centerLayout.setVisibility(View.GONE);
            activity.loadingBar.setVisibility(View.GONE);
            activity.daojuPager.setVisibility(View.VISIBLE);
            activity.daojuGoBackLayout.setVisibility(View.GONE);
            activity.paintView.setMode(1);
            DoodleActivity.loadProps(activity, proptype.getId(), proptype.isResource());
        }
        catch(Exception exception)
        {
            // A bad index or cast fails before any visibility change, so the screen stays as it
            // was and the error is only printed.
            exception.printStackTrace();
        }

    }
}
