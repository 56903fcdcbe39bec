/*
 * Feeds a ViewPager with WorkItemView pages and reuses views instead of creating one per page.
 * destroyItem removes a page and pushes it onto the front of recycledViews, and instantiateItem
 * pops from the front or creates a new view, binds it to the whole list and its position, and adds
 * it to the pager.
 */
package com.peltetec.work.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltetec.widget.view.WorkItemView;

import java.util.LinkedList;

public final class  WorkItemPagerAdapter  extends PagerAdapter
{
    /**
     * The shared list that every page is bound to; the page count follows its size.
     */
    private LinkedList items = null;
    /**
     * Used as a stack: pushes and pops both happen at the front, so the most recently removed page
     * is reused first.
     */
    private LinkedList recycledViews = null;
    private Context context = null;

    public WorkItemPagerAdapter(Context _context, LinkedList _items)
    {
        context = _context;
        items = _items;
        recycledViews = new LinkedList<View>();
    }

    /* 销毁PagerView
  	 */
    @Override
    public final void destroyItem(View container, int let, Object object)
    {
        // Only non-null page objects are detached and kept for reuse.
        if (object != null)
        {
            View recycleView = (View) object;
            ((ViewPager) container).removeView(recycleView);
            recycledViews.addFirst(recycleView);
        }
    }

    /* 数量
     */
    @Override
    public final int getCount()
    {
        return items.size();
    }

    /* 重新生成PageView
  	 */
    @Override
    public final Object instantiateItem(View container, int position)
    {
        // With an empty pool this yields null, and a new WorkItemView is created below.
        View recycleView = (recycledViews.size() > 0) ? (View)recycledViews.removeFirst() : null ;
        if(recycleView == null)
        {
            recycleView = new WorkItemView(context);
        }

        ((WorkItemView)recycleView).bind(items, position);
        ((ViewPager)container).addView(recycleView);
        return recycleView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each page is rebound against the current items.
        return POSITION_NONE;
    }
}
