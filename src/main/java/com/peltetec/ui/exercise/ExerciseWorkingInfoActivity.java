/*
 * Displays one user's exercise works in a ViewPager with share, delete, report and comment-send
 * controls. initEvents reads WID, TYPE and TOUID from the intent, decides whether the viewer owns
 * the works, and calls loadList("2"), which runs CommentLoadThread with a WorkingInfoHandler.
 * onListLoaded then builds or refreshes the pager by flag, and showLoadedState sets which controls
 * are visible from whether workList is empty. The page-change callbacks track drag direction and
 * pass selections and edge events to pageListener.
 */
package com.peltetec.ui.exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.exercise.adapter.ExerciseWorkingPagerAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.ui.work.WorkReportActivity;

import java.util.LinkedList;

public class ExerciseWorkingInfoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * These are static, so every instance shares them; initEvents resets all three to empty before
	 * each first load.
	 */
	public static String currentWid = "";
	public static String currentType = "";
	public static String currentTouid = "";
	
	RelativeLayout rootLayout = null;
	private View backButton = null;
	ImageButton shareButton = null;
	ImageButton deleteButton = null;
	private TextView titleView = null;
	ViewPager viewPager = null;
	ImageButton reportButton = null;

	LinearLayout promptLayout = null;
	ImageView promptImage = null;

	public ExerciseWorkingPagerAdapter workAdapter = null;
	PageEventListener pageListener = null;
	LinearLayout loadingLayout= null;
	
	Button sendButton = null;
	public EditText messageInput=null;
	AppContext appContext = null;
	
	/**
	 * True when TOUID is empty or equals the session uid; it picks the title, the prompt image,
	 * and whether delete or report is offered.
	 */
	boolean isSelf = false;
	String myUid = "";
	String workId = "";
	String ownerUid = "";
	String workSubId = "";
	String touid = "";
	String workType = "";

	private boolean scrollingRight = false;
	private boolean scrollingLeft = false;
	/**
	 * True only while the ViewPager reports SCROLL_STATE_DRAGGING, so direction is tracked only
	 * during a user drag.
	 */
	private boolean pageScrolling = false;
	/**
	 * Holds the offsetPixels of the previous onPageScrolled call, not a page number; -1 means no
	 * call has been seen yet.
	 */
	private int lastPage = -1;
	int firstPage = 0;
	int pageStep = 1;
	int currentIndex = 0;

	String pendingText = null;

	/**
	 * Raw list created in initEvents and handed to the pager adapter; its size decides the empty
	 * state and whether share does anything.
	 */
	LinkedList workList = null;
	private InputMethodManager inputManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.work);
	}

	/**
	 * Shows progress dialog 0 before the delete thread starts; WorkingRemoveHandler receives the
	 * result. The confirmation dialog is closed straight away, without waiting for the delete.
	 */
	static void deleteCurrent(ExerciseWorkingInfoActivity activity, DialogInterface dialog) {
		activity.showDialog(0);
		WorkingRemoveHandler deleteHandler = new WorkingRemoveHandler(activity);
		ExerciseInfoLoadThread deleteThread = new ExerciseInfoLoadThread(activity,
				deleteHandler);
		deleteThread.start();
		dialog.cancel();
	}

	// Builds the pager on the first load, otherwise refreshes it
	static void onListLoaded(ExerciseWorkingInfoActivity activity, String resultFlag) {
		// Flag "2" comes from initEvents and is the only path that creates workAdapter and
		// pageListener, so flags "0" and "1" rely on an earlier "2" load. Any other flag does
		// nothing.
		if ("2".equals(resultFlag)) {
			activity.workAdapter = new ExerciseWorkingPagerAdapter(activity,
					activity.workList);
			activity.viewPager.setAdapter(activity.workAdapter);
			activity.viewPager.setOnPageChangeListener(activity);
			activity.pageListener = new PageEventAdapter(activity);
		} else if ("0".equals(resultFlag)) {
			// After a "0" reload, currentIndex is sent to pageListener again; "1" only refreshes
			// the data.
			activity.workAdapter.notifyDataSetChanged();
			if (activity.pageListener != null) {
				activity.pageListener.onPageSelected(activity.currentIndex);
			}
		} else if ("1".equals(resultFlag)) {
			activity.workAdapter.notifyDataSetChanged();
		}
	}

	final void loadList(String resultFlag) {
		// The thread and its WorkingInfoHandler are given the same flag, tying each result to the
		// kind of load that started it.
		WorkingInfoHandler listInit = new WorkingInfoHandler(this, resultFlag);
		CommentLoadThread loadThread = new CommentLoadThread(this, listInit,
				resultFlag);
		loadThread.start();
	}

	static void showLoadedState(ExerciseWorkingInfoActivity activity) {
		// With no works, every control except the prompt is hidden, rootLayout included. Otherwise
		// the owner sees delete and other users see report, never both.
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.workList.size() == 0) {
			activity.deleteButton.setVisibility(View.GONE);
			activity.reportButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
			activity.viewPager.setVisibility(View.GONE);
			// INVISIBLE keeps the send row's layout space, unlike the GONE used for the other
			// views.
			activity.sendButton.setVisibility(View.INVISIBLE);
			activity.messageInput.setVisibility(View.INVISIBLE);
			activity.promptLayout.setVisibility(View.VISIBLE);
			int promptRes = activity.isSelf ? R.drawable.prompt_my_exerciseworking
					: R.drawable.prompt_other_exerciseworking;
			activity.promptImage.setBackgroundResource(promptRes);
			activity.rootLayout.setVisibility(View.GONE);
		} else {
			if (activity.isSelf) {
				activity.deleteButton.setVisibility(View.VISIBLE);
				activity.reportButton.setVisibility(View.GONE);
			} else {
				activity.deleteButton.setVisibility(View.GONE);
				activity.reportButton.setVisibility(View.VISIBLE);
			}
			activity.shareButton.setVisibility(View.VISIBLE);
			activity.viewPager.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.messageInput.setVisibility(View.VISIBLE);
			activity.promptLayout.setVisibility(View.GONE);
			activity.rootLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.li2);
		backButton = (View) findViewById(R.id.back);
		deleteButton = (ImageButton) findViewById(R.id.ib_del);
		shareButton = (ImageButton) findViewById(R.id.ib_share);
		reportButton = (ImageButton) findViewById(R.id.ib_report);

		viewPager = (ViewPager) findViewById(R.id.workpage);

		promptLayout = (LinearLayout) findViewById(R.id.ll_dynamic_prompt);
		promptImage = (ImageView) findViewById(R.id.iv_dynamic_prompt);

		sendButton = (Button) findViewById(R.id.btn_send);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		titleView = (TextView) findViewById(R.id.title);
		loadingLayout= (LinearLayout) findViewById(R.id.ll_load);

	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
	}

	@Override
	protected final void initEvents() {
		loadingLayout.setVisibility(View.VISIBLE);
		inputManager = (InputMethodManager) messageInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		workId = intent.getStringExtra("WID");
		workType = intent.getStringExtra("TYPE");
		touid = intent.getStringExtra("TOUID");
		currentWid = "";
		currentType = "";
		currentTouid = "";
		myUid = AppContext.userSession.getUid();
		// An empty TOUID counts as the viewer's own works; touid is then replaced with myUid, so
		// it names the owner in either case.
		isSelf = "".equals(touid) || touid.equals(myUid);
		if (isSelf) {
			touid = myUid;
			titleView.setText(getResources().getString(R.string.person_exercise_work_self_title));
		} else {
			titleView.setText(getResources().getString(R.string.person_exercise_work_other_title));
		}
		
		Typeface typeFont = Typeface.createFromAsset(this.getAssets(), "fonts/FZZBHJW.TTF"); 
		titleView.setTypeface(typeFont);
		appContext = (AppContext) getApplication();
		workList = new LinkedList();
		loadList("2");
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
		if (pageScrolling) {
			if (lastPage > offsetPixels) {
				scrollingLeft = false;
				scrollingRight = true;
				this.scrollCount = 0;
			} else if (lastPage < offsetPixels) {
				scrollingLeft = true;
				scrollingRight = false;
				this.scrollCount = 0;
			} else if (lastPage == offsetPixels) {
				scrollingLeft = false;
				scrollingRight = false;
				scrollCount++;
			}

			lastPage = offsetPixels;

			if (scrollCount >= 3 && position == 0) {
				scrollingLeft = false;
				scrollingRight = true;
				if (pageListener != null) {
					pageListener.onEdgeReached(scrollingRight, scrollingLeft);
				}
				scrollingLeft = false;
				scrollingRight = false;
				this.scrollCount = 0;
			}
		}

	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0 || currentIndex - position > 0 && currentIndex - position <= 8) {

			pageListener.onPageSelected(position);

		} else if (pageListener != null) {

			int index = !scrollingRight ? position : currentIndex;
			pageListener.onPageSelected(index);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			pageScrolling = true;

		} else {
			pageScrolling = false;
		}

		// Entering SETTLING reports the direction gathered during the drag to onEdgeReached, then
		// clears it so the next gesture starts with no direction.
		if (state == ViewPager.SCROLL_STATE_SETTLING && pageListener != null) {
			pageListener.onEdgeReached(scrollingRight, scrollingLeft);
			scrollingLeft = false;
			scrollingRight = false;
		}
	}

	/**
	 * Counts consecutive onPageScrolled calls with an unchanged offset during a drag; it is zeroed
	 * when the offset moves or an edge event fires.
	 */
	int scrollCount = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;

		case R.id.ib_share:
			// Share starts nothing while there are no works.
			if (workList.size() != 0) { 
				ShareHandler2 shareHandler = new ShareHandler2(this);
				ShareInfoThread shareThread = new ShareInfoThread(this,
						shareHandler);
				shareThread.start();
			}
			break;
		case R.id.ib_del:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(
					getResources().getString(R.string.sure_delete))
					.setPositiveButton(getResources().getString(R.string.sure),
							new DeleteConfirmListener(this))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new CancelClickListener(this)).show();
			break;

		case R.id.btn_send:
			// 发送文字信息
			String sendText = messageInput.getText().toString();
			// Empty text sends nothing, but the soft keyboard is hidden in every case.
			if (!"".equals(sendText)) {
				showDialog(0);
				CommentPostHandler handler = new CommentPostHandler(this);
				CommentSubmitThread thread = new CommentSubmitThread(this,
						handler, sendText);
				thread.start();
			}
			inputManager.hideSoftInputFromWindow(messageInput.getWindowToken(),
					0);
			break;
		case R.id.ib_report:
			Intent intent = new Intent(this, WorkReportActivity.class);
			// A report always carries TYPE "2" and the owner's uid; showLoadedState shows this
			// button only for other users' works.
			intent.putExtra("TOUID", touid);
			intent.putExtra("TYPE", "2");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
