/*
 * PullLayout calls onRefresh after a pull at the top, and onLoadMore when the list reaches its
 * end.
 */
package com.peltetec.widget.waterwallflow;

public interface PullDownListener {
	void onRefresh();

	void onLoadMore();
}
