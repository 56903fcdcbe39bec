/*
 * Shows an activity's works as a pull-to-refresh grid loaded page by page. initEvents clears the
 * shared AsyncImageLoader cache, gives WallGridAdapter a fresh ImageLoader, reads ACTID and loads
 * page 1 with code 3. A pull-down resets paging and reloads with code 4, and load-more requests
 * pageIndex + 1 with code 5. Each load shows dialog 0 and runs WallLoadThread; handler is a public
 * WallListHandler bound to this activity.
 */
package com.peltetec.ui.exercise;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetec.exercise.adapter.WallGridAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ImageLoader;
import com.peltetec.widget.waterwallflow.PullToRefreshGridView;
import com.peltetec.widget.waterwallflow.PullDownListener;

import java.util.ArrayList;
import java.util.List;

public class ExerciseWorkingWallActivity extends BaseActivity implements
		PullDownListener {
	private View backButton = null;
	PullToRefreshGridView pullGrid = null;
	LinearLayout promptLayout = null;
	GridView gridView = null;
	private TextView titleView = null;

	String activityId = "";
	/**
	 * pageIndex is the base for load-more requests, and onLoadMore treats pageIndex equal to
	 * lastPage as having no further page; both start at 1.
	 */
	int pageIndex = 1;
	int lastPage = 1;
	
	WallGridAdapter adapter = null;
	List items = new ArrayList();
	ImageLoader cache = null;
	private View.OnClickListener backClickListener = new BackClickListener(this);
	public Handler handler = new WallListHandler(this);

	private void loadPage(int resultCode, int pageIndex) {
		showDialog(0);
		WallLoadThread loadThread = new WallLoadThread(this, pageIndex,
				resultCode);
		loadThread.start();
	}

	/**
	 * Clears the items list that was passed to the adapter and returns both counters to 1; every
	 * caller then loads page pageIndex, which is 1.
	 */
	private void resetPaging() {
		lastPage = 1;
		pageIndex = 1;
		items.clear();
	}

	@Override
	protected final void initViews() {

		backButton = (View) findViewById(R.id.back);
		pullGrid = (PullToRefreshGridView) findViewById(R.id.ptrgv_exer_wall);
		gridView = (GridView) pullGrid.getRefreshableView();
		promptLayout = (LinearLayout) findViewById(R.id.ll_dynamic_prompt);
		titleView = (TextView) findViewById(R.id.title);

	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(backClickListener);
		pullGrid.setOnRefreshListener(this);
	}

	@Override
	public final void initEvents() {
		AsyncImageLoader.getInstance();
		AsyncImageLoader.clearCache();
		cache = new ImageLoader();
		adapter = new WallGridAdapter(this, items, cache);
		gridView.setAdapter(adapter);
		Typeface typeFont = Typeface.createFromAsset(this.getAssets(), "fonts/FZZBHJW.TTF"); 
		titleView.setTypeface(typeFont);
		Intent intent = getIntent();
		activityId = intent.getStringExtra("ACTID");
		resetPaging();
		loadPage(3, pageIndex);
	}

	@Override
	public final void onRefresh() {
		resetPaging();
		loadPage(4, pageIndex);
	}

	@Override
	public final void onLoadMore() {
		// At the last page no request is made. A what 5 message with an empty obj, the same code
		// loadPage gets for load-more, is posted straight to handler.
		if (lastPage == pageIndex) {
			Message msg = handler.obtainMessage();
			msg.what = 5;
			msg.obj = "";
			msg.sendToTarget();
		} else {
			// pageIndex itself is not advanced here.
			loadPage(5, pageIndex + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState,
				R.layout.exercise_working_wall);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ImageLoader cache created in initEvents before the activity goes away.
		cache.clearCache();
		super.onDestroy();
	}

}
