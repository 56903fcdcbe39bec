/*
 * Pager adapter over a list of prebuilt Views in which each page's key object is the View itself,
 * compared by identity in isViewFromObject. instantiateItem adds the view to the ViewPager at
 * child index 0, and destroyItem removes the view for that position. A null list counts as zero
 * pages.
 */
package com.peltetec.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager自定义适配器
 */
public final class ViewListPagerAdapter extends PagerAdapter {
	
	/** View列表  */
	private List pageViews;
	
	public ViewListPagerAdapter(List pageViews) {
		this.pageViews = pageViews;
	}
	
	@Override
	public int getCount() {
		if (pageViews != null) {
			return pageViews.size();
		}
		
		return 0;
	}

	/** 是否是由对象生成的界面 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}
	
	 //滑到下一页时调用  
	@Override
    public Object instantiateItem(View arg0, int arg1) {  
        ((ViewPager) arg0).addView((View) pageViews.get(arg1), 0);  
        return pageViews.get(arg1);  
    }  

    //滑倒下一页时，从容器中移除arg1 
    @Override  
    public void destroyItem(View arg0, int arg1, Object arg2) {  
        ((ViewPager) arg0).removeView((View) pageViews.get(arg1));
    }  
}
