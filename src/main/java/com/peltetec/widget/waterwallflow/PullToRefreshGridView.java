/*
 * A PullLayout around a two-column GridView with load-more switched on in the constructor. The
 * footer therefore shows, and reaching the grid's end can request the next page.
 */
package com.peltetec.widget.waterwallflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullLayout {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, new GridView(context));
		GridView grid = (GridView) listView;
		grid.setNumColumns(2);
		enableLoadMore();
	}

	/**
	 * Returned as a plain View; cast it to GridView for grid-specific calls.
	 */
	public final View getRefreshableView() {
		return listView;
	}

	public final void setOnRefreshListener(PullDownListener listener) {
		setListener(listener);
	}
}
