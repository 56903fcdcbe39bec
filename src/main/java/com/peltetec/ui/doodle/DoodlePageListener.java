/*
 * Keeps DoodleActivity's prop-type page index in step with the swiped page and moves
 * daojuTypePager to the same position.
 */
package com.peltetec.ui.doodle;

import android.support.v4.view.ViewPager;

/**
 * <p>
 * 道具栏翻页事件的监听
 * </p>
 * 
 */
// 道具左右滑动事件
final class DoodlePageListener implements ViewPager.OnPageChangeListener {
	final DoodleActivity activity;
	DoodlePageListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public final void onPageSelected(final int position) {
		// 如果所选页面的下标不是该数组范围则返回
		// 越界处理
		if (position < 0 || position > Math.ceil(activity.daojuList.size() / 8)) {
			return;
		}

		activity.currentTypeIndex = position;// 当前页码
		// 下标点
		activity.daojuTypePager.setCurrentItem(position);
	}

	@Override
	public final void onPageScrollStateChanged(final int arg0) {
	}
}
