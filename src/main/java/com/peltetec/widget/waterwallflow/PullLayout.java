/*
 * Stacks a hint header, a list that fills the remaining height and a "more" footer vertically, and
 * turns touch and scroll events into listener calls. A downward drag of more than 80 pixels while
 * the list is at its top starts a refresh. A footer tap, or the list coming to rest on its last
 * row, starts a load. The refreshing and loadingMore flags block repeats until the owner calls
 * onRefreshComplete or onLoadMoreComplete. A load cannot start while a refresh runs, and nothing
 * starts while no listener is set.
 */
package com.peltetec.widget.waterwallflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetec.ui.R;

/**
 * 下拉刷新、上拉加载更多的列表容器：头部提示、列表、底部"更多"。
 */
public abstract class PullLayout extends LinearLayout implements AbsListView.OnScrollListener, View.OnClickListener {

	protected final AbsListView listView;
	private final TextView header;
	private final TextView footer;
	private PullDownListener listener;
	private boolean refreshEnabled = true;
	private boolean moreEnabled = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * Y of the last ACTION_DOWN, the base from which a drag's distance is measured.
	 */
	private float downY;

	public PullLayout(Context context, AttributeSet attrs, AbsListView listView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.listView = listView;
		// The header starts visible with the loading text, so it shows until the first
		// onRefreshComplete.
		header = newText(context, R.string.pull_loading);
		footer = newText(context, R.string.pull_more);
		footer.setVisibility(GONE);
		footer.setOnClickListener(this);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 gives the list whatever space the header and footer leave.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.setOnScrollListener(this);
	}

	private static TextView newText(Context context, int text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 16, 0, 16);
		return view;
	}

	protected final void setListener(PullDownListener listener) {
		this.listener = listener;
	}

	public final void enableRefresh() {
		refreshEnabled = true;
	}

	public final void enableLoadMore() {
		moreEnabled = true;
		footer.setVisibility(VISIBLE);
	}

	/** 加载或刷新完成：隐藏加载提示。 */
	public final void onRefreshComplete() {
		header.setVisibility(GONE);
		refreshing = false;
	}

	public final void onLoadMoreComplete() {
		footer.setText(R.string.pull_more);
		loadingMore = false;
	}

	private void startRefresh() {
		// The flag is set before the callback, so a listener that calls onRefreshComplete at once
		// still leaves it false.
		refreshing = true;
		header.setText(R.string.pull_refreshing);
		header.setVisibility(VISIBLE);
		listener.onRefresh();
	}

	private void startLoadMore() {
		loadingMore = true;
		footer.setText(R.string.pull_loading);
		listener.onLoadMore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing && listener != null
				&& ev.getY() - downY > 80 && atTop()) {
			startRefresh();
		}
		return false;
	}

	private boolean atTop() {
		// At the top means the first visible item is item 0 and its top edge is not scrolled above
		// the list. An empty list also counts.
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onClick(View v) {
		if (moreEnabled && !loadingMore && !refreshing && listener != null) {
			startLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the last item takes the same path as a footer tap, so the same flags
		// guard it. An empty list never triggers it.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			onClick(footer);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
