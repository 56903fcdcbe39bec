/*
 * Lists the exercise categories in a pull-down list view. initEvents resets the list, reads the
 * "IS_JUMP_MYLISTEN" extra and calls loadTypes, which shows a waiting dialog and starts a
 * background thread whose results come back through ExerciseTypeHandler. Pull-to-refresh calls
 * loadTypes again, and load-more ends at once.
 */
package com.peltetec.ui.exercise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.exercise.adapter.ExerciseTypeAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;

public class ExerciseTypeActivity extends BaseActivity implements
		View.OnClickListener, PullDownListener
{
	private View backButton = null;
	PullDownView pullDownView = null;
	ListView typeListView = null;
	TextView promptView = null;
	ExerciseTypeAdapter typeAdapter = null;
	/**
	 * Emptied in initEvents and filled by the handler.
	 */
	ArrayList types = new ArrayList();
	/**
	 * Starts at 1 and is not changed in this class.
	 */
	int pageIndex = 1;
	private String typeId = "0";
	private TextView titleView = null;

	/**
	 * The "0" default is replaced in initEvents, and becomes null if the extra is missing.
	 */
	String jumpToMyListen = "0";

	@Override
	protected final void initViews()
	{
		backButton = findViewById(R.id.back);
		pullDownView = (PullDownView) findViewById(R.id.pdv_exertype);
		typeListView = pullDownView.getListView();
		titleView = (TextView) findViewById(R.id.title);
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
		pullDownView.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);
	}

	@Override
	protected final void initData()
	{
		backButton.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
	}

	@Override
	protected final void initEvents()
	{
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);
		types.clear();

		// Read before loadTypes so the value is set before any load result arrives.
		jumpToMyListen = getIntent().getStringExtra("IS_JUMP_MYLISTEN");
		loadTypes();
	}

	/**
	 * 加载所有分类信息
	 */
	private void loadTypes()
	{
		// Unlike ExerciseRankActivity, a refresh also shows dialog 0 here, because both paths go
		// through this method.
		showDialog(0);
		ExerciseTypeHandler exerciseHandler = new ExerciseTypeHandler(this);
		new ExerciseTypeLoadThread(this, exerciseHandler).start();
	}

	/** ***********************************************************
	 * PullDownListener相关的函数
	 *************************************************************/
	@Override
	public final void onRefresh()
	{
		loadTypes();
	}

	@Override
	public final void onLoadMore()
	{
		// No paging: the load-more gesture is ended straight away.
		pullDownView.onLoadMoreComplete();

	}

	/** ***********************************************************
	 * 点击事件
	 *************************************************************/
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				ActivityHelper.getInstance();
				ActivityHelper.finishCurrentActivity();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base class builds the screen from this layout.
		super.initActivity(savedInstanceState, R.layout.exercise_type);

	}
}
