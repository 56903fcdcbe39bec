/*
 * Shows the final ranking for one exercise in a plain list. initEvents reads "ACTID", clears the
 * list, shows waiting dialog 0 and starts EndRankingLoadThread, whose results reach the activity's
 * package-private fields through EndRankingHandler. Only the back button is handled.
 */
package com.peltetec.ui.exercise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.exercise.adapter.EndRankingAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseWorkingEndRankingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton = null;
	ListView endRankingListView = null;
	private TextView titleView = null;
	TextView promptView = null;
	EndRankingAdapter endRankingAdapter = null;
	/**
	 * Raw list, emptied before each load and filled through the handler.
	 */
	List endRankingList = new ArrayList();
	String actId = null;

	@Override
	protected final void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		endRankingListView = (ListView) findViewById(R.id.lv_exer_endranking);
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
		// The empty-state prompt starts hidden; other code decides when to show it.
		promptView.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initEvents(){
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);

		endRankingList.clear();
		actId = getIntent().getStringExtra("ACTID");

		// The dialog is shown before the thread starts, so it is already up when the handler runs.
		showDialog(0);
		EndRankingHandler rankingHandler = new EndRankingHandler(this);
		new EndRankingLoadThread(this, rankingHandler).start();
	}

	/** ***********************************************************
	 * 点击事件
	 *************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				ActivityHelper.getInstance();
				ActivityHelper.finishCurrentActivity();
				break;
			default:
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class builds the screen from this layout.
		super.initActivity(savedInstanceState,
				R.layout.exercise_working_endranking);
	}

}
