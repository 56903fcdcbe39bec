/*
 * Hosts a left menu, a right detail pane and a full-size SlidingView that holds the main content
 * and slides to uncover either pane. setViews must run before showMenu or showDetail, because both
 * forward to slidingView, which exists only after setViews. Children are added as menu, then
 * detail, then sliding view. The sliding view is therefore drawn on top and covers both panes
 * until it scrolls.
 */
package com.peltetec.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

	private SlidingView slidingView;
	private View menuView;
	private View detailView;

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SlidingMenu(Context context) {
		super(context);
	}

	public final void showMenu() {
		slidingView.showMenu();
	}

	public final void showDetail() {
		slidingView.showDetail();
	}

	public final void setViews(View menuView, View detailView, View mainView) {
		// 添加左边侧滑菜单
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// With no alignment rule the menu sits at the left edge, which is the strip uncovered when
		// the sliding view scrolls to a negative scrollX.
		this.addView(menuView, menuParams);
		this.menuView = menuView;

		// 添加右边详细内容区域
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Pinned to the right edge so it matches the strip uncovered when the sliding view scrolls
		// right by the detail width.
		detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(detailView, detailParams);
		this.detailView = detailView;

		// 增加一个childView负责测量和滚动
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		slidingView = new SlidingView(this.getContext());
		this.addView(slidingView, viewParams);

		// Any content set earlier is replaced, so calling setViews again swaps the main view.
		// Calling it again also adds another set of children.
		slidingView.setContent(mainView);
		slidingView.invalidate();

		// The sliding view reads these views' widths to bound drags and pick scroll targets, and
		// toggles their visibility.
		slidingView.setMenuView(this.menuView);
		slidingView.setDetailView(this.detailView);
	}

}
