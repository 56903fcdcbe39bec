/*
 * Shows a photo wall in a pull-to-refresh grid, with three buttons that set sortMode to 1, 2 or 3.
 * initView clears the async image cache, resets paging and requests the first page with type 3.
 * WallLoadThread fetches on a worker thread, writes totalPages and page back, and posts to handler
 * with what set to the request type. WallHandler then builds or updates the adapter for the
 * current mode. Refresh uses type 4, and load-more uses type 5.
 */
package com.peltetec.ui.center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.peltetec.wall.WallAdapter;
import com.peltetec.wall.WallListAdapter;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ImageLoader;
import com.peltetec.widget.waterwallflow.PullToRefreshGridView;
import com.peltetec.widget.waterwallflow.PullDownListener;

import java.util.ArrayList;
import java.util.List;

public final class WallFragment extends BaseCenterFragment implements
		PullDownListener {
	/* View Cache */
	private ImageButton lastButton = null;
	private ImageButton popularButton = null;
	private ImageButton recommendButton = null;

	/* Pagging Data Cache */
	PullToRefreshGridView refreshGrid = null;
	GridView gridView = null;
	/**
	 * Mode 3 uses listItems with a WallAdapter; modes 1 and 2 use items with a WallListAdapter.
	 */
	int sortMode = 1;
	int page = 1;
	int totalPages = 1;
	WallListAdapter adapter = null;
	List items = new ArrayList();
	WallAdapter listAdapter = null;
	List listItems = new ArrayList();

	/* Image Async Cache */
	ImageLoader helper = null;

	/* Activity Handler */
	public Handler handler = new WallHandler(this);

	/* Refresh Util Method */
	private void resetPaging() {
		// Clears both lists and notifies any existing adapters, so the grid shows no stale rows
		// while the new load runs.
		this.totalPages = 1;
		this.page = 1;
		this.listItems.clear();
		this.items.clear();
		if (this.adapter != null) this.adapter.notifyDataSetChanged();
		if (this.listAdapter != null) this.listAdapter.notifyDataSetChanged();
	}

	private void loadPage(int requestType, int pageRequest) {
		// Shows dialog 0, which WallHandler removes when any message arrives.
		getActivity().showDialog(0);
		WallLoadThread thread = new WallLoadThread(this, pageRequest,
				requestType);
		thread.start();
	}

	/* Activity Life Style */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View localView = super.createView(inflater, R.layout.frame_center_wall);

		lastButton = (ImageButton) localView.findViewById(R.id.rb_last);
		popularButton = (ImageButton) localView.findViewById(R.id.rb_popular);
		recommendButton = (ImageButton) localView
				.findViewById(R.id.rb_recommand);
		refreshGrid = (PullToRefreshGridView) localView
				.findViewById(R.id.pull_refresh_grid);
		gridView = (GridView) refreshGrid.getRefreshableView();

		return localView;
	}

	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		refreshGrid.setOnRefreshListener(this);
		lastButton.setOnClickListener(this);
		popularButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		initView();
	}

	public void onRefresh() {
		// resetPaging sets page to 1, so a refresh always reloads page 1.
		resetPaging();
		loadPage(4, page);
	}

	public void onLoadMore() {
		// Example: on page 3 of 3, a what 5 message with obj "" is posted locally, so WallHandler
		// only refreshes the adapter and ends load-more without a network call.
		if (this.totalPages == this.page) {
			Message msg = this.handler.obtainMessage();
			msg.what = 5;
			msg.obj = "";
			msg.sendToTarget();
		} else {
			loadPage(5, this.page + 1);
		}
	}

	public void onClick(View paramView) {
		super.onClick(paramView);
		switch (paramView.getId()) {
		// Each button changes the mode and then rebuilds everything from page 1 through initView.
		case R.id.rb_last:
			this.sortMode = 1;
			initView();
			break;
		case R.id.rb_popular:
			this.sortMode = 2;
			initView();
			break;
		case R.id.rb_recommand:
			this.sortMode = 3;
			initView();
			break;
		}
	}

	@Override
	public void initView() {
		// The value from getInstance is unused; clearCache is called statically.
		AsyncImageLoader.getInstance();
		AsyncImageLoader.clearCache();
		resetPaging();
		loadPage(3, page);
	}

	/**
	 * Precondition: helper has been set by a type 3 result before this is called.
	 */
	public void dismissPopup2() {
		this.helper.clearCache();
	}
}
