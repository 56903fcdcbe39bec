/*
 * Turns pager events into selection and paging for WorkInfoActivity. onProgress moves the pager
 * and records the page as currentIndex. onResult loads older items after a leftward drag within
 * the first two pages when hasPrevPage is 1. It loads newer items after a rightward drag that
 * leaves three or fewer items ahead when hasNextPage is 1. In both cases it first sets cursorId to
 * the edge item's wid.
 */
package com.peltetec.ui.work;

import com.peltetec.model.WorkBase;

/**
 * 创建分页监听器
 * 
 * 
 * 
 */
final class WorkPagerListener implements OnWorkEventListener {
	WorkPagerListener(WorkInfoActivity activity) {

		this.activity = activity;
	}

	final WorkInfoActivity activity;

	@Override
	public final void onProgress(int positionOffsetPixels) {
		// The argument is a page index, despite its parameter name.
		activity.pager.setCurrentItem(positionOffsetPixels);
		activity.currentIndex = positionOffsetPixels;
	}

	@Override
	public final void onResult(boolean paramBoolean1, boolean paramBoolean2) {
		if (paramBoolean1) {// 向左滑动
			if (activity.currentIndex + 1 <= 2 && activity.hasPrevPage == 1) {
				activity.cursorId = ((WorkBase) activity.workItems.get(0))
						.getWorkInfo().getWid();
				activity.loadWorks("0");
			}

		} else if (paramBoolean2) {
			// Example: with 10 items and currentIndex 6, 3 items remain ahead, so a forward load
			// starts.
			int loadcountVer = activity.workItems.size() - (activity.currentIndex + 1);
			if (loadcountVer <= 3 && activity.hasNextPage == 1) {
				activity.cursorId = ((WorkBase) activity.workItems.get(activity.workItems
						.size() - 1)).getWorkInfo().getWid();
				activity.loadWorks("1");
			}

		}
	}
}
