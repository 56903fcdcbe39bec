/*
 * Builds an exercise list screen with a view pager, a pull-to-refresh grid and a filter panel
 * offering three choices. onCreateView caches the views and restores the filter panel's
 * visibility. onActivityCreated makes this fragment the listener for every control and then calls
 * initView. initView reads the type extras from the host activity's intent, sets the title, starts
 * a LoadListThread reporting to a ListUpdateHandler, and requests page 1 with request type 3.
 * Refresh and the filter choices request page 1 with type 4, and load-more requests the next page
 * with type 5; each of these goes through loadPage, which starts a LoadPageThread reporting to a
 * fresh ListStateHandler.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.exercise.adapter.ExerciseGridAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseTypeActivity;
import com.peltetec.ui.exercise.MyExerciseActivity;
import com.peltetec.widget.waterwallflow.PullToRefreshGridView;
import com.peltetec.widget.waterwallflow.PullDownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动列表
 *
 */

public final class ExerciseFragment extends BaseCenterFragment implements
		ViewPager.OnPageChangeListener, PullDownListener {
	/* View Cache */
	private ImageButton myExerButton = null;
	private ImageButton typeButton = null;
	private ImageButton filterButton = null;
	private TextView titleView = null;
	ViewPager pager = null;
	List pagerItems = new ArrayList();
	PullToRefreshGridView refreshGrid = null;
	GridView gridView = null;
	ExerciseGridAdapter adapter = null;
	List items = new ArrayList();
	/**
	 * totalPages and page both start at 1, so load-more does nothing until a load raises
	 * totalPages.
	 */
	int totalPages = 1;
	int page = 1;
	/**
	 * The filter code is "0", "1" or "2", set by the all, none and gone icons in onClick.
	 */
	String filterState = "0";
	/**
	 * Stays empty when the launching intent has no TYPE extra or an empty one.
	 */
	String typeId = "";
	private String typeName = null;
	private FrameLayout filterPanel = null;
	private ImageView allIcon = null;
	private ImageView noneIcon = null;
	private ImageView goneIcon = null;
	/**
	 * Kept on the fragment rather than the view, so onCreateView can put the panel back in the
	 * same state when the view is rebuilt.
	 */
	private boolean filterVisible = false;
	private String[] tabTitles = null;

	/**
	 * Shows dialog id 0 on the host activity before the worker starts. Each call gets its own
	 * ListStateHandler, so overlapping loads report to separate handlers.
	 */
	private void loadPage(int requestType, int pageRequest) {
		getActivity().showDialog(0);
		ListStateHandler handler = new ListStateHandler(this);
		new LoadPageThread(this, handler, pageRequest, requestType).start();
	}

	/* Activity Life Style */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View localView = super.createView(inflater,
				R.layout.frame_center_exercise);

		myExerButton = (ImageButton) localView.findViewById(R.id.ib_my_exer);
		typeButton = (ImageButton) localView.findViewById(R.id.ib_type);
		filterButton = (ImageButton) localView.findViewById(R.id.ib_filter);
		titleView = (TextView) localView.findViewById(R.id.title);
		pager = (ViewPager) localView.findViewById(R.id.vp_exer);
		refreshGrid = (PullToRefreshGridView) localView
				.findViewById(R.id.pull_refresh_grid_exer);
		gridView = (GridView) refreshGrid.getRefreshableView();
		filterPanel = (FrameLayout) localView.findViewById(R.id.fl_filter);
		allIcon = (ImageView) localView.findViewById(R.id.iv_all);
		noneIcon = (ImageView) localView.findViewById(R.id.iv_none);
		goneIcon = (ImageView) localView.findViewById(R.id.iv_gone);

		// Reapplies the remembered panel state, because a freshly inflated layout does not carry
		// the earlier visibility.
		if (filterVisible) {
			filterPanel.setVisibility(View.VISIBLE);
		} else {
			filterPanel.setVisibility(View.GONE);
		}

		return localView;
	}

	/**
	 * The listeners are attached here rather than in onCreateView, so the cached views must
	 * already exist; initView then starts the first loads.
	 */
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		myExerButton.setOnClickListener(this);
		typeButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		refreshGrid.setOnRefreshListener(this);
		allIcon.setOnClickListener(this);
		noneIcon.setOnClickListener(this);
		goneIcon.setOnClickListener(this);
		initView();
	}

	/**
	 * Accepts only indexes inside pagerItems. With 3 items, only 0 to 2 pass; with an empty list,
	 * every index is rejected because the upper bound becomes -1.
	 */
	public void onPageSelected(int arg) {
		if ((arg < 0) || (arg > (this.pagerItems.size() - 1)))
			return;
		pager.setCurrentItem(arg);
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onRefresh() {
		// A refresh always restarts from page 1 with request type 3's sibling code 4, whatever
		// page was last shown.
		loadPage(4, 1);
	}

	public void onLoadMore() {
		// Example: with page 2 and totalPages 3, page 3 is requested with type 5. With page 3 and
		// totalPages 3, only the load-more indicator is stopped.
		if (this.page < this.totalPages) {
			loadPage(5, this.page + 1);
		} else {
			refreshGrid.onLoadMoreComplete();
		}
	}

	public void onClick(View paramView) {
		super.onClick(paramView);
		switch (paramView.getId()) {
		// Each filter choice stores its code and then reloads from page 1 the same way a refresh
		// does.
		case R.id.iv_all:
			filterState = "0";
			loadPage(4, 1);
			break;
		case R.id.iv_none:
			filterState = "1";
			loadPage(4, 1);
			break;
		case R.id.iv_gone:
			filterState = "2";
			loadPage(4, 1);
			break;
		case R.id.ib_my_exer:

			Intent localIntent = new Intent(getActivity(), MyExerciseActivity.class);
			getActivity().startActivity(localIntent);
			break;
		case R.id.ib_type:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ExerciseTypeActivity.class);
			// The type screen is opened with IS_JUMP_MYLISTEN set to "0".
			intent.putExtra("IS_JUMP_MYLISTEN", "0");
			getActivity().startActivity(intent);
			break;
		case R.id.ib_filter:

			// Toggles both the flag and the panel, so the two stay in step.
			if (filterVisible) {
				filterVisible = false;
				filterPanel.setVisibility(View.GONE);
			} else {
				filterVisible = true;
				filterPanel.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	@Override
	public void initView() {
		Intent intent = getActivity().getIntent();
		// A missing or empty TYPE extra gives typeId "". A missing or empty TYPENAME extra falls
		// back to the exer_pop string resource.
		typeId = (intent.getStringExtra("TYPE") != null && !""
				.equals(intent.getStringExtra("TYPE"))) ? intent
				.getStringExtra("TYPE") : "";
		typeName = (intent.getStringExtra("TYPENAME") != null && !""
				.equals(intent.getStringExtra("TYPENAME"))) ? intent
				.getStringExtra("TYPENAME") : getResources().getString(
				R.string.exer_pop);
		titleView.setText(this.typeName);
		System.out.println("type=" + typeId + "|typename=" + typeName);
		// The font is loaded from the app's assets each time initView runs.
		Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);
		this.tabTitles = new String[] { getResources().getString(R.string.show_all),
				getResources().getString(R.string.show_ing),
				getResources().getString(R.string.show_over) };
		// The list thread and the first page load run at the same time, and neither waits for the
		// other.
		ListUpdateHandler itemListener = new ListUpdateHandler(this);
		LoadListThread Loadthread = new LoadListThread(this, itemListener);
		Loadthread.start();

		loadPage(3, 1);
	}
}
