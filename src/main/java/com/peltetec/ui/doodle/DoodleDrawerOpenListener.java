/*
 * When the sliding drawer opens, its handle switches to the down icon and the back and share
 * buttons turn invisible while keeping their layout space; DoodleDrawerCloseListener shows them
 * again.
 */
package com.peltetec.ui.doodle;

import android.view.View;
import android.widget.SlidingDrawer;

import com.peltetec.ui.R;

/**
 * <p>
 * 抽屉打开事件的监听类
 * </p>
 * 
 */
//隐藏返回和创作按钮；改变图标状态为下拉；
final class DoodleDrawerOpenListener implements
		SlidingDrawer.OnDrawerOpenListener {
	final DoodleActivity activity;
	DoodleDrawerOpenListener(DoodleActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onDrawerOpened() {
		activity.drawerHandle.setBackgroundResource(R.drawable.com_ico_down);
		activity.backView.setVisibility(View.INVISIBLE);
		activity.shareButton.setVisibility(View.INVISIBLE);
	}
	
}
