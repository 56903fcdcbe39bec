package com.peltetec.widget.waterwallflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullDownView extends PullLayout {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}

	public final ListView getListView() {
		return (ListView) listView;
	}

	public final void setOnPullDownListener(PullDownListener listener) {
		setListener(listener);
	}

	public final void setPullDownListener(PullDownListener listener) {
		setListener(listener);
	}

	public final void enablePullDown() {
		enableRefresh();
	}

	public final void showHeader() {
		enableRefresh();
	}

	public final void enablePullUp() {
		enableLoadMore();
	}

	public final void enableAutoFetchMore() {
		enableLoadMore();
	}

	public final void showFooter() {
		enableLoadMore();
	}

	public final void showFooterView() {
		enableLoadMore();
	}

	public final void onContentLoaded() {
		notifyDidLoad();
	}

	public final void hideLoadingView() {
		notifyDidLoad();
	}

	public final void updateLastRefreshTime() {
		notifyDidLoad();
	}

	public final void finishRefresh() {
		onRefreshComplete();
	}

	public final void notifyRefreshComplete() {
		onRefreshComplete();
	}

	public final void notifyRefreshDone() {
		onRefreshComplete();
	}

	public final void notifyDidRefresh() {
		onRefreshComplete();
	}

	public final void onLoadComplete() {
		onLoadMoreComplete();
	}

	public final void finishLoadMore() {
		onLoadMoreComplete();
	}

	public final void notifyLoadMoreComplete() {
		onLoadMoreComplete();
	}

	public final void notifyMoreDone() {
		onLoadMoreComplete();
	}

	public final void notifyLoadMoreDone() {
		onLoadMoreComplete();
	}

	public final void notifyDidLoadMore() {
		onLoadMoreComplete();
	}

	public final void notifyDidMore() {
		onLoadMoreComplete();
	}
}
