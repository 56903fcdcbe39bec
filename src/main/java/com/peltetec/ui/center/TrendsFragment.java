/*
 * Trends feed screen built on a plain Fragment. loadPage starts a TrendsLoader thread, and its
 * reply reaches a TrendsHandler that fills items and creates or refreshes the FeedAdapter.
 * Pull-down and initView clear the visible list before requesting page 1. Pull-up requests the
 * next page only while pageIndex differs from pageCount, which TrendsLoader sets from the server's
 * total.
 */
package com.peltetec.ui.center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.feed.FeedAdapter;
import com.peltetec.ui.R;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class TrendsFragment extends Fragment implements PullDownListener {
	PullDownView pullDownView = null;
    ListView listView = null;
    TextView promptView = null;
    private TextView titleView = null;

    FeedAdapter adapter = null;
    
    List items = new ArrayList();
    /**
     * Last page loaded successfully; set only by TrendsHandler on what 1.
     */
    int pageIndex = 1;
    /**
     * Total page count reported by the server; written by TrendsLoader on its background thread.
     */
    int pageCount = 1;

   
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View view = inflater.inflate(R.layout.main_right, null);
		pullDownView = (PullDownView) view.findViewById(R.id.trendsscrollview);
		listView = pullDownView.getListView();
		promptView = (TextView) view.findViewById(R.id.tv_dynamic_prompt);
		// default visibility
    	pullDownView.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title);
		return view;
	}


	@Override
	public final void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		pullDownView.setOnPullDownListener(this);
		initView();
	}
	
	/** 
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		// The rows disappear while page 1 loads, and the list stays empty if that load fails.
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		loadPage(1, 1);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public final void onLoadMore() {        
		// Example: with pageCount 3 and pageIndex 2, page 3 is requested; once pageIndex is 3, the
		// pull just ends with no request. Both start at 1, so before any reply pull-up sends
		// nothing.
		if(pageCount != pageIndex) {
			loadPage(2, pageIndex + 1);
		} else {
			pullDownView.onLoadMoreComplete();
		}
	}
	
    /**
     * 加载指定页的动态数据
     */
    private void loadPage(int action, int pageIndex) {
		// Dialog 0 is removed by TrendsHandler after any reply.
		getActivity().showDialog(0);
		Handler handler = new TrendsHandler(this, pageIndex);
		TrendsLoader thread = new TrendsLoader(this, handler, pageIndex, action);
		thread.start();
	}


	public final void initView() {
		
		Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(mTypeface);
		
		// Clearing first means a repeated initView starts from an empty list instead of appending
		// to the old rows.
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		loadPage(1, 1);
	}
}
