/*
 * Keeps the activity's pager index in step with the selection, and requests more works near either
 * end of the loaded list.
 */
package com.peltetec.ui.exercise;

import com.peltetec.model.ExerciseWorkingBase;

final class PageEventAdapter implements PageEventListener
{
	final ExerciseWorkingInfoActivity activity;

	PageEventAdapter(ExerciseWorkingInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position)
	{
		activity.viewPager.setCurrentItem(position);
		activity.currentIndex = position;
	}

	@Override
	public final void onEdgeReached(boolean towardStart, boolean towardEnd)
	{
		// Load more pages when the user comes close to either end
		if (towardStart)
		{
			// Near the start means index 0 or 1; earlier works load with type "0" from the first
			// work's id, only while firstPage is 1.
			if ((activity.currentIndex + 1) <= 2)
				if (activity.firstPage == 1)
				{
					activity.workId = ((ExerciseWorkingBase)activity.workList.get(0)).getWorkInfo().getWorkId();
					activity.loadList("0");
				}
		}
		else if ((towardEnd) && (activity.workList.size() - (activity.currentIndex + 1) <= 3) && activity.pageStep == 1)
		{
			// Near the end means three or fewer items follow, e.g. size 10, index 6 gives 10-7=3;
			// later works load with type "1" while pageStep is 1.
			activity.workId = ((ExerciseWorkingBase)activity.workList.get(activity.workList.size() - 1)).getWorkInfo().getWorkId();
			activity.loadList("1");
		}
	}
}
