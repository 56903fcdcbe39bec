/*
 * Lists prop categories in a pull-down view. Each refresh shows dialog 0 and starts
 * PropTypeLoadThread, and PropTypeHandler applies the thread's message to the list, adapter and
 * prompt fields here. The whole list is reloaded every time; there is no paging.
 */
package com.peltetec.ui.prop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.adapter.shop.PropTypeAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;

/**
 * 道具分类列表，点击分类回到道具商店并按该分类显示
 */
public class PropTypeActivity extends BaseActivity implements View.OnClickListener, PullDownListener {

	private View backButton = null;
	PullDownView pullDownView = null;
	ListView typeListView = null;
	TextView promptView = null;
	PropTypeAdapter typeAdapter = null;
	/**
	 * Rows shared with the adapter. The handler clears and refills this same list, so the adapter
	 * keeps its reference.
	 */
	ArrayList types = new ArrayList();

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.back);
		pullDownView = (PullDownView) findViewById(R.id.pdv_proptype);
		typeListView = pullDownView.getListView();
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
	}

	@Override
	protected final void initEvents() {
		// The first load starts only after initData has set the pull-down listener.
		loadTypes();
	}

	private void loadTypes() {
		showDialog(0);
		new PropTypeLoadThread(this, new PropTypeHandler(this)).start();
	}

	@Override
	public final void onRefresh() {
		loadTypes();
	}

	@Override
	public final void onLoadMore() {
		// There are no further pages, so load-more is ended at once to release the pull-down
		// view's loading state.
		pullDownView.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.prop_type);
	}
}
