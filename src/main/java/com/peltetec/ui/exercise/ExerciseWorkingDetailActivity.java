/*
 * Shows the submitted works for one exercise as pages in a ViewPager, or an empty layout when
 * there are none. initEvents reads "ACTID", shows a waiting dialog and starts
 * WorkingDetailLoadThread; its handler fills workingList and can call showWorkingList to pick the
 * layout and attach a new pager adapter. The rank button opens ExerciseRankActivity with the same
 * id, and the share button starts a further load only when at least one work exists. sendWorking
 * starts an upload thread whose result comes back through UploadSuccessHandler.
 */
package com.peltetec.ui.exercise;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.exercise.adapter.ExerciseWorkingDetailPagerAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseWorkingDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener
{
	private View backButton = null;
	ViewPager pager = null;
	private ImageButton rankButton = null;
	private ImageButton toFriendButton = null;
	RelativeLayout contentLayout = null;
	RelativeLayout emptyLayout = null;
	private TextView titleView;

	/**
	 * Index of the last accepted page, kept in step with the pager by onPageSelected.
	 */
	int currentPage = 0;
	String actId = null;
	/**
	 * Filled by the load handler; its size decides the layout and bounds page selection.
	 */
	List workingList = new ArrayList();

	AppContext appContext = null;

	/**
	 * 作品为空时显示空白布局，否则显示作品页
	 */
	static void showWorkingList(ExerciseWorkingDetailActivity activity)
	{
		// An empty list hides the pager content and shows the empty layout; otherwise the reverse.
		if (activity.workingList.size() == 0)
		{
			activity.contentLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			// A new adapter is built on each call, so showing the list again also refreshes the
			// pages.
			ExerciseWorkingDetailPagerAdapter adapter = new ExerciseWorkingDetailPagerAdapter(activity, activity.workingList);
			activity.pager.setAdapter(adapter);
		}
	}

	static void sendWorking(ExerciseWorkingDetailActivity activity, String first, String second)
	{
		// The dialog stays up until other code dismisses it once the upload result arrives.
		activity.showDialog(0);
		UploadSuccessHandler handler = new UploadSuccessHandler(activity);
		new WorkingUpdateThread(activity, first, second, handler).start();
	}

	@Override
	protected final void initViews()
	{
		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rankButton = (ImageButton) findViewById(R.id.ib_rank);
		toFriendButton = (ImageButton) findViewById(R.id.ib_tofriend);
		pager = (ViewPager) findViewById(R.id.vp_exer_working_detail);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_li1);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_li2);
	}

	@Override
	protected final void initData()
	{
		backButton.setOnClickListener(this);
		rankButton.setOnClickListener(this);
		toFriendButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
	}

	@Override
	protected final void initEvents()
	{
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);

		actId = getIntent().getStringExtra("ACTID");
		// Cast to the app's own Application subclass.
		appContext = (AppContext) getApplication();

		showDialog(0);
		WorkingDetailHandler handler = new WorkingDetailHandler(this);
		new WorkingDetailLoadThread(this, handler).start();
	}


	/** ***********************************************************
	 * OnPageChangeListener相关的函数
	 *************************************************************/
	@Override
	public final void onPageSelected(int index)
	{
		// Accepts only indices within the list, e.g. size 3 allows 0 to 2; with an empty list size
		// - 1 is -1, so no index passes.
		if (index >= 0 && index <= workingList.size() - 1)
		{
			pager.setCurrentItem(index);
			currentPage = index;
		}
	}

	@Override
	public final void onPageScrolled(int index, float offset, int offsetPixels)
	{

	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{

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
			case R.id.ib_rank:
				// The same "ACTID" is passed on so the rank screen shows this exercise.
				Intent intent = new Intent(ExerciseWorkingDetailActivity.this,
						ExerciseRankActivity.class);
				intent.putExtra("ACTID", actId);
				startActivity(intent);
				break;
			case R.id.ib_tofriend:
				// With no works there is nothing to load, so the click does nothing.
				if (workingList.size() != 0)
				{
					WorkingFileHandler workingFileHandler = new WorkingFileHandler(this);
					new WorkingInfoLoadThread(this, workingFileHandler).start();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base class builds the screen from this layout.
		super.initActivity(savedInstanceState, R.layout.exercise_working_detail);
	}
}
