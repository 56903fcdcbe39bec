/*
 * Lists the user's exercises in a pull-down list with a filter panel. Every load shows dialog 0
 * and runs MyExerciseLoadThread with a MyExerciseListHandler. Flag 1 with page 1 is used for the
 * first load, for pull-down refresh and for each filter change; flag 2 with pageIndex + 1 is used
 * for load-more. The filter button toggles filterPanel, and the three filter buttons set
 * filterType before reloading.
 */
package com.peltetec.ui.exercise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.exercise.adapter.MyExerciseAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class MyExerciseActivity extends BaseActivity implements
		View.OnClickListener, PullDownListener {
	private View backButton = null;
	private ImageButton filterButton = null;
	TextView promptView = null;
	PullDownView pullDownView = null;
	ListView listView = null;
	MyExerciseAdapter adapter = null;
	List items = new ArrayList();

	/**
	 * onLoadMore requests the page after this one.
	 */
	int pageIndex = 1;
	/**
	 * Set to "0", "1" or "2" by the iv_all, iv_none and iv_gone buttons, starting at "0".
	 */
	String filterType = "0";
	private TextView titleView = null;

	AppContext appContext = null;
	private String[] filterLabels = null;
	private FrameLayout filterPanel = null;
	private ImageView showAllButton = null;
	private ImageView showNoneButton = null;
	private ImageView showFinishedButton = null;
	/**
	 * Mirrors the panel's visibility; initViews applies it, and the filter button flips the flag
	 * and the panel together.
	 */
	private boolean filterVisible = false;

	private void loadPage(int resultFlag, int pageIndex) {
		showDialog(0);
		// The handler is built with the requested page index, and the thread gets both the page
		// index and resultFlag.
		MyExerciseListHandler listInit = new MyExerciseListHandler(this,
				pageIndex);
		MyExerciseLoadThread loadThread = new MyExerciseLoadThread(this,
				listInit, pageIndex, resultFlag);
		loadThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.exercise_my);
	}

	@Override
	protected final void initViews() {

		backButton = (View) findViewById(R.id.back);
		filterButton = (ImageButton) findViewById(R.id.ib_filter);
		pullDownView = (PullDownView) findViewById(R.id.pd_exercise_my);
		listView = pullDownView.getListView();
		titleView = (TextView) findViewById(R.id.title);
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
		pullDownView.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);

		filterPanel = (FrameLayout) findViewById(R.id.fl_filter);
		showAllButton = (ImageView) findViewById(R.id.iv_all);
		showNoneButton = (ImageView) findViewById(R.id.iv_none);
		showFinishedButton = (ImageView) findViewById(R.id.iv_gone);

		if (filterVisible) {
			filterPanel.setVisibility(View.VISIBLE);
		} else {
			filterPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
		showAllButton.setOnClickListener(this);
		showNoneButton.setOnClickListener(this);
		showFinishedButton.setOnClickListener(this);
	}

	@Override
	public final void onRefresh() {
		loadPage(1, 1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(2, pageIndex + 1);
	}

	@Override
	protected final void initEvents() {
		appContext = (AppContext) getApplication();
		filterLabels = new String[] { getString(R.string.show_all),
				getString(R.string.show_ing), getString(R.string.show_over) };

		// The list is emptied before the first page is requested.
		items.clear();
		Typeface typeFont = Typeface.createFromAsset(this.getAssets(),
				"fonts/FZZBHJW.TTF");
		titleView.setTypeface(typeFont);
		loadPage(1, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		case R.id.ib_filter:
			if (filterVisible) {
				filterVisible = false;
				filterPanel.setVisibility(View.GONE);
			} else {
				filterVisible = true;
				filterPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_all:
			// Picking a filter reloads from page 1 with flag 1, like a refresh; the panel's
			// visibility is left unchanged.
			filterType = "0";
			loadPage(1, 1);
			break;
		case R.id.iv_none:
			filterType = "1";
			loadPage(1, 1);
			break;
		case R.id.iv_gone:
			filterType = "2";
			loadPage(1, 1);
			break;
		default:
			break;

		}

	}
}
