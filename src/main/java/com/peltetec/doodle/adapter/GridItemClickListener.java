/*
 * Forwards a tap on a grid cell to showItem on the adapter's context, which must be a
 * DoodleActivity. The position passed on is the cell's index within that page's grid, not its
 * index in the full item list.
 */
package com.peltetec.doodle.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.peltetec.ui.doodle.DoodleActivity;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridPagerAdapter adapter;

    GridItemClickListener(GridPagerAdapter gridpageradapter)
    {
        adapter = gridpageradapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ((DoodleActivity)adapter.context).showItem(position);
    }
}
