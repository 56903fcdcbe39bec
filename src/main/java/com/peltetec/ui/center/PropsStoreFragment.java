/*
 * Store screen with a banner pager above a pull-to-refresh list of props. initView reads the prop
 * type from the launching intent, then starts two threads at once: PropsBannerLoader for the
 * banners and, through loadPage, PropsListLoader for page 1. Each reply goes to a new handler that
 * updates banners, items, adapter and pageIndex on the main thread. Pull-down reloads page 1
 * (action 1), pull-up asks for pageIndex + 1 (action 2), and the two buttons open
 * MyPropInfoActivity and PropTypeActivity.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.adapter.shop.PropStoreAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.prop.MyPropInfoActivity;
import com.peltetec.ui.prop.PropTypeActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

// 商店
public final class PropsStoreFragment extends BaseCenterFragment implements ViewPager.OnPageChangeListener, PullDownListener {
	private ImageButton myPropButton = null;
	private ImageButton typeButton = null;
	TextView promptView = null;
	private TextView titleView = null;
	
	ViewPager bannerPager = null;

	/**
	 * Banner items backing the pager. onPageSelected ignores any position outside this list.
	 */
	List banners = new ArrayList();
	
	/**
	 * Last page loaded successfully; set only by PropsListHandler on what 1.
	 */
	int pageIndex = 1;
	/**
	 * Prop type filter sent with every list request; filled in initView.
	 */
	String propType = "";

	PullDownView pullDownView = null;
    ListView listView = null;
    PropStoreAdapter adapter = null;
    
    /**
     * Rows for the list; passed to PropStoreAdapter when it is created and later changed in place.
     */
    List items = new ArrayList();
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View view = super.createView(inflater, R.layout.frame_center_propsstore);
		myPropButton = (ImageButton) view.findViewById(R.id.ib_my_prop);
		typeButton = (ImageButton) view.findViewById(R.id.ib_type);
		// 轮播和列表
		bannerPager = (ViewPager) view.findViewById(R.id.vp_props);
		pullDownView = (PullDownView) view.findViewById(R.id.pdv_propsstore);
		listView = pullDownView.getListView();
		titleView = (TextView) view.findViewById(R.id.title);
		promptView = (TextView) view.findViewById(R.id.tv_dynamic_prompt);
		// default visibility
		bannerPager.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);	
		return view;
	}
	
	@Override
	public final void onActivityCreated(Bundle arg1) {
		super.onActivityCreated(arg1);
		
		myPropButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		
		// set the viewpager changeListener
		bannerPager.setOnPageChangeListener(this);
		
		// 下拉刷新、上拉加载更多
		pullDownView.setOnPullDownListener(this);
				
		initView();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		loadPage(1, 1);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public final void onLoadMore() {        
		// Example: after page 2 has loaded, pull-up requests page 3; if that fails, pageIndex
		// stays 2 and the next pull asks for 3 again.
		loadPage(2, pageIndex + 1); 
	}
	
    /**
     * 加载指定页的商店列表数据
     */
    private void loadPage(int action, int pageIndex) {
		// Dialog 0 is removed by PropsListHandler after any reply; the banner load does not use
		// it.
		getActivity().showDialog(0);
		Handler handler = new PropsListHandler(this, pageIndex);
		PropsListLoader thread = new PropsListLoader(this, handler, pageIndex, action);
		thread.start();
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		
		// One Intent serves both buttons; a click on any other id starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ib_my_prop:
			intent.setClass(getActivity(), MyPropInfoActivity.class);
			
			// This screen is started through the fragment, while the type screen is started
			// through the activity.
			startActivity(intent);
			break;
		case R.id.ib_type:
			intent.setClass(getActivity(), PropTypeActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}

	@Override
	public final void initView() {
		
		// A missing TYPE extra becomes an empty string, so the loader is never handed a null type.
		propType = getActivity().getIntent().getStringExtra("TYPE");
		if(propType==null){
			propType = "";
		}
		
		Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(mTypeface);
		
		// load top banners
		Handler handler = new PropsBannerHandler(this);
		PropsBannerLoader thread = new PropsBannerLoader(this, handler);
		thread.start();
		
		// load first page data
    	loadPage(1, 1);
	}

	@Override
	public final void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Example: with 3 banners, positions 0 to 2 pass; with none, size()-1 is -1 and every
		// position returns.
		if(position<0 || position>banners.size()-1) {
			return;
		}
		bannerPager.setCurrentItem(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}
}
