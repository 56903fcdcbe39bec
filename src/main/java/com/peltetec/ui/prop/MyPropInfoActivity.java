/*
 * Shows the props the user has bought as a pull-down list that pages from the server. Each load
 * shows dialog 0 and starts MyPropLoadThread, and MyPropHandler applies the thread's message back
 * onto the package-visible fields here (list, adapter, prompt, current page). The first page is
 * requested from initEvents, after initData has wired the listeners.
 */
package com.peltetec.ui.prop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.adapter.shop.MyPropAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;

/**
 * 我的道具：已购买的道具，可下载到本地供涂鸦使用
 */
public class MyPropInfoActivity extends BaseActivity implements View.OnClickListener, PullDownListener {

	private View backButton = null;
	PullDownView pullDownView = null;
	ListView propListView = null;
	TextView promptView = null;
	MyPropAdapter propAdapter = null;
	/**
	 * Rows shared with the adapter, which MyPropHandler creates on the first successful load.
	 */
	ArrayList props = new ArrayList();
	/**
	 * Last page loaded successfully. Load-more asks for page + 1, for example 3 after page 2, and
	 * refresh asks for 1 again.
	 */
	int page = 1;

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.back);
		pullDownView = (PullDownView) findViewById(R.id.pdv_myprop);
		propListView = pullDownView.getListView();
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
	}

	@Override
	protected final void initEvents() {
		loadPage(1, 1);
	}

	/**
	 * action 1 replaces the list, 2 appends the page.
	 */
	private void loadPage(int action, int requestPage) {
		showDialog(0);
		new MyPropLoadThread(this, new MyPropHandler(this, requestPage), action, requestPage).start();
	}

	@Override
	public final void onRefresh() {
		loadPage(1, 1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2, page + 1);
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
		super.initActivity(savedInstanceState, R.layout.prop_my);
	}
}
