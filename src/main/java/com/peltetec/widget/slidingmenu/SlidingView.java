/*
 * A ViewGroup that holds the main content in a black FrameLayout and slides it horizontally by
 * scrolling itself. A negative scrollX exposes the menu on the left and a positive one exposes the
 * detail view on the right. The menu and detail views are added to the parent; this class only
 * reads their widths and sets their visibility. showMenu and showDetail start a 500 ms Scroller
 * animation that computeScroll advances frame by frame. Horizontal drags are detected in
 * onInterceptTouchEvent and onTouchEvent, clamped to the pane widths, and on release snap fully
 * open or shut around the half-width mark.
 */
package com.peltetec.widget.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlidingView extends ViewGroup {

	private FrameLayout container;
	private Scroller scroller;
	private int touchSlop;
	private boolean enabled = true;
	/**
	 * Set once a move exceeds touchSlop and is more horizontal than vertical. It is shared by both
	 * touch handlers and reset to false only on ACTION_DOWN in onInterceptTouchEvent.
	 */
	private boolean dragging;
	/**
	 * While dragging, downX moves to each processed x, so it holds the previous x rather than the
	 * press point; downY keeps the press point.
	 */
	private float downX, downY;
	private VelocityTracker velocityTracker;

	// 左侧菜单与右侧详情视图
	private View menuView, detailView;

	public final void setMenuView(View menuView) {
		this.menuView = menuView;
	}

	public final void setDetailView(View detailView) {
		this.detailView = detailView;
	}

	public SlidingView(Context context) {
		super(context);
		initView();
	}

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		container = new FrameLayout(this.getContext());
		// The opaque background stops the panes underneath from showing through transparent areas
		// of the content.
		container.setBackgroundColor(0xff000000);

		scroller = new Scroller(this.getContext());
		touchSlop = ViewConfiguration.get(this.getContext())
				.getScaledTouchSlop();

		// The container is the only child added here; onMeasure and onLayout size it to fill this
		// view.
		super.addView(container);
	}
	
	/**
	 * Returns 0 until a menu is set or laid out; that makes the left drag bound and the snap
	 * threshold 0.
	 */
	private int getMenuWidth(){
		int menuViewWidth = 0;
		if (menuView != null) {
			menuViewWidth = menuView.getWidth();
		}
		return menuViewWidth;
	}
	
	private int getDetailWidth(){
		int detailViewWidth = 0;
		if (detailView != null) {
			detailViewWidth = detailView.getWidth();
		}
		return detailViewWidth;
	}

	/**
	 * Turns off the drawing caches that onTouchEvent enables while dragging; it runs after a
	 * release and on every computeScroll once no animation is running.
	 */
	private void disableDrawingCache() {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			getChildAt(i).setDrawingCacheEnabled(false);
		}
	}

	// 显示左边滑出菜单区域
	public final void showMenu() {

		// Does nothing while the detail side is open, meaning scrollX is positive.
		if (this.getScrollX() > 0) {
			return;
		}
		// Only the pane on the side being revealed is made visible, so the other pane cannot show
		// through.
		this.menuView.setVisibility(View.VISIBLE);
		this.detailView.setVisibility(View.INVISIBLE);

		int target;
		int width = menuView.getWidth();

		int oldScrollX = this.getScrollX();
		// Scroller distances are relative. With a 200 px menu, from 0 the view scrolls by -200 to
		// reach -200, and from -200 it scrolls by +200 back to 0, so repeated calls toggle the
		// menu. Any other position, such as mid-drag, is left alone.
		if (oldScrollX == 0) {
			target = -width;
			smoothScrollTo(target);
		} else if (oldScrollX == -width) {
			target = width;
			smoothScrollTo(target);
		}
	}

	// 显示右边详细信息区域
	public final void showDetail() {

		// Does nothing while the menu side is open, meaning scrollX is negative.
		if (this.getScrollX() < 0) {
			return;
		}
		this.detailView.setVisibility(View.VISIBLE);
		this.menuView.setVisibility(View.INVISIBLE);

		int target;
		int width = detailView.getWidth();

		int oldScrollX = this.getScrollX();
		// With a 300 px detail view, from 0 the view scrolls by +300 to reach 300, and from 300 it
		// scrolls by -300 back to 0. Other positions are left unchanged.
		if (oldScrollX == 0) {
			target = width;
			smoothScrollTo(target);
		} else if (oldScrollX == width) {
			target = -width;
			smoothScrollTo(target);
		}
	}

	public final void setContent(View view) {
		// Keeps at most one content view inside the container.
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		container.addView(view);
	}

	// destX is the horizontal distance to scroll from the current position
	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		scroller.startScroll(scrollX, getScrollY(), destX, getScrollY(), 500);
		// The redraw makes the framework call computeScroll, which steps the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Once the animation ends, no further invalidate is requested, which stops the frame loop.
		if (scroller.isFinished() || !scroller.computeScrollOffset()) {
			disableDrawingCache();
			return;
		}
		int oldX = getScrollX();
		int oldY = getScrollY();
		int x = scroller.getCurrX();
		int y = scroller.getCurrY();

		if (oldX != x || oldY != y) {
			scrollTo(x, y);
		}

		// Requests the next frame so computeScroll runs again until the Scroller finishes.
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Scrolls set directly by drags also schedule a redraw, including calls made off the main
		// thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
			int arg4) {
		// The container always fills this view's bounds; scrolling, not layout, moves it aside to
		// uncover a pane.
		container.layout(0, 0, arg3 - arg1, arg4 - arg2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The container receives the same specs as this view, so it measures to the full available
		// size.
		container.measure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * 开启拖动模式的条件是，默认是禁用的，手指在屏幕上滑时距离大于阀值.
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - downX);
			float dy = Math.abs(y - downY);
			// Example: if touchSlop were 16, a move of 20 px sideways and 5 px down would start a
			// drag, but 20 px sideways and 30 px down would not.
			if (dx > touchSlop && dx > dy) {
				dragging = true;
				// Resetting downX to where dragging began makes the first scroll step start from
				// there instead of jumping by the slop distance.
				downX = x;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			enabled = false;
			downX = x;
			downY = y;
			dragging = false;
			break;
		}

		// Returning true takes the gesture from the children, after which moves arrive in
		// onTouchEvent.
		return dragging;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_MOVE: {

			// The same start test runs here for gestures that reached this view without being
			// intercepted.
			if (!dragging && Math.abs(x - downX) > touchSlop
					&& Math.abs(x - downX) > Math.abs(y - downY)) {
				dragging = true;
				downX = x;
			}
			if (dragging) {
				final int childCount = getChildCount();
				for (int i = 0; i < childCount; ++i) {
					getChildAt(i).setDrawingCacheEnabled(true);
				}
				// A finger moving right gives a negative deltaX and lowers scrollX, which uncovers
				// the menu. A finger moving left does the opposite and uncovers the detail view.
				float deltaX = downX - x;
				downX = x;

				float oldScrollX = getScrollX();
				float scrollByX = oldScrollX + deltaX;

				// Example: with a 200 px menu at scrollX -150, a finger moving 80 px right gives
				// -230, which is clamped to -200. Clamping and visibility changes apply only when
				// the move goes further toward a side that is already open; otherwise scrollByX is
				// applied as computed.
				if (deltaX < 0 && oldScrollX < 0) { // a left fling
					final float leftBound = -getMenuWidth();
					if (scrollByX > 0) {
						scrollByX = 0;
					} else if (scrollByX < leftBound) {
						scrollByX = leftBound;
					}
					detailView.setVisibility(View.INVISIBLE);
					menuView.setVisibility(View.VISIBLE);
				} else if (deltaX > 0 && oldScrollX > 0) { // a right fling
					final float rightBound = getDetailWidth();
					if (scrollByX < 0) {
						scrollByX = 0;
					} else if (scrollByX > rightBound) {
						scrollByX = rightBound;
					}
					detailView.setVisibility(View.VISIBLE);
					menuView.setVisibility(View.INVISIBLE);
				}
				scrollTo((int) scrollByX, getScrollY());
			}
			break;
		}
		
		case MotionEvent.ACTION_DOWN: {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = x;
			downY = y;
			// Read as (menu fully open and press within the menu width) or (detail fully open).
			// Returning false declines the rest of this gesture.
			if (getScrollX() == -getMenuWidth() && downX < getMenuWidth() || getScrollX() == getDetailWidth()) {
				return false;
			}
			break;
		}
		
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {

			if (dragging) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000); // in pixels per
																// second

				velocityTracker.getXVelocity();

				int finalX;
				int oldScrollX = getScrollX();
				Log.e("ad", "velocityX == 0|oldScrollX=" + oldScrollX
						+ "|-getMenuViewWidth() / 2="
						+ (-getMenuWidth() / 2)
						+ "|getDetailViewWidth() / 2="
						+ (getDetailWidth() / 2));
				// Past half the pane width the pane snaps fully open; otherwise it closes. finalX
				// is the relative distance for smoothScrollTo. Example: with a 200 px menu, -130
				// is below -100, so finalX = -200 - (-130) = -70 and the view ends at -200; from
				// -60, finalX = 60 and it ends at 0.
				if (oldScrollX < 0) {
					if (oldScrollX < -getMenuWidth() / 2) {
						finalX = -getMenuWidth() - oldScrollX;
					} else if (oldScrollX >= -getMenuWidth() / 2) {
						finalX = -oldScrollX;
					} else {
						finalX = 0;
					}
				} else {
					// Example: with a 300 px detail view, 200 is above 150, so finalX = 100 and
					// the view ends at 300; from 0, finalX is 0 and nothing moves.
					if (oldScrollX > getDetailWidth() / 2) {
						finalX = getDetailWidth() - oldScrollX;
					} else if (oldScrollX <= getDetailWidth() / 2) {
						finalX = -oldScrollX;
					} else {
						finalX = 0;
					}
				}
				smoothScrollTo(finalX);
				disableDrawingCache();
			}
			break;
		}
		}
		// The tracker is released after each event that reaches this point, so a fresh one is
		// obtained for the next event.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}

		// Consumes every event except a declined press.
		return true;
	}
}
