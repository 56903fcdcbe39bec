/*
 * When the sliding drawer closes, its handle switches to the up icon and the back and share
 * buttons reappear, undoing what DoodleDrawerOpenListener hides.
 */
package com.peltetec.ui.doodle;

import android.view.View;
import android.widget.SlidingDrawer;

import com.peltetec.ui.R;

/**
 * <p>
 * 抽屉收起事件的监听类
 * </p>
 * 
 */
//抽屉收起事件的监听
//按钮改变上下朝向，创作和返回按钮恢复显示
final class DoodleDrawerCloseListener implements
		SlidingDrawer.OnDrawerCloseListener {
	final DoodleActivity activity;
	DoodleDrawerCloseListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onDrawerClosed() {
		activity.drawerHandle.setBackgroundResource(R.drawable.com_ico_up);
		activity.backView.setVisibility(View.VISIBLE);
		activity.shareButton.setVisibility(View.VISIBLE);
	}
}
