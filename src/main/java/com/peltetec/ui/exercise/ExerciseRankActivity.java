/*
 * Shows the ranking list for one exercise inside a pull-down list view. The exercise id comes from
 * the "ACTID" extra; a background load thread fetches the rankings and passes them to
 * ExerciseRankHandler, which works on this activity's package-private fields. Pull-to-refresh
 * repeats the same load, and load-more ends at once because there is no paging.
 */
package com.peltetec.ui.exercise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.exercise.adapter.RankAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseRankActivity extends BaseActivity implements  View.OnClickListener, PullDownListener
{	
	private View backButton = null;
	PullDownView pullDownView = null;
	ListView rankListView = null;
	private TextView titleView = null;
	TextView promptView = null;
	RankAdapter rankAdapter = null;
	/**
	 * Raw list, emptied in initEvents and filled through the handler.
	 */
	List rankList = new ArrayList();
	
	String actId = null;
	
	@Override
	protected final void initViews() 
	{
		backButton = findViewById(R.id.back);
		pullDownView = (PullDownView)findViewById(R.id.pdv_exer_rank_list);
		// The list is the one inside the pull-down view, not a separate view in the layout.
		rankListView = pullDownView.getListView();
		promptView = (TextView)findViewById(R.id.tv_dynamic_prompt);	
		// Starts with the list visible and the empty-state prompt hidden.
		pullDownView.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.title);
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
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");  
		titleView.setTypeface(face); 
		rankList.clear();
		actId = getIntent().getStringExtra("ACTID");
		
		// Dialog 0 is shown only on the first load; refresh starts a load without it.
		showDialog(0);
		ExerciseRankHandler rankHandler = new ExerciseRankHandler(this);
		new ExerciseRankLoadThread(this, rankHandler).start();
	}
	
	/** ***********************************************************
	 * PullDownListener相关的函数
	*************************************************************/	
	@Override
	public final void onRefresh()
	{
		// A fresh handler is made for each refresh, just as in initEvents.
		new ExerciseRankLoadThread(this, new ExerciseRankHandler(this)).start();
		
	}

	@Override
	public final void onLoadMore()
	{
		// Ends the load-more gesture at once, since only one page is ever loaded.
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
		super.initActivity(savedInstanceState, R.layout.exercise_rank);
	}

}
