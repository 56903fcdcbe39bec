/*
 * Shows a paged list of likes inside a pull-down list. initEvents reads the WID and ISACTIVITY
 * extras into userId and fromActivity and requests page 1. Pull-to-refresh reloads page 1, and
 * load-more asks for pageIndex + 1. Each request shows dialog 0 and starts LikeListLoadThread, and
 * LikeListHandler applies the result on the UI thread.
 */
package com.peltetec.ui.work;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;
import com.peltetec.work.adapter.PersonRelationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 *
 */
public class LikeListActivity extends BaseActivity implements PullDownListener {
	private View backButton=null;
	TextView promptText = null;
	PullDownView pullDownView = null;
	ListView listView = null;
	PersonRelationAdapter adapter = null;
	/**
	 * The list shared with the adapter, which LikeListHandler clears or appends to in place, so
	 * one adapter instance stays bound to it.
	 */
	List dataList = new ArrayList();// 点赞列表
	String userId="";
	/**
	 * The last page loaded successfully; it is updated only by LikeListHandler on success, so a
	 * failed load-more retries the same next page.
	 */
	int pageIndex = 1;
	/**
	 * "0" selects getWorkLikes in LikeListLoadThread; any other value, including null from a
	 * missing extra, selects getActivityWorkLikes.
	 */
	String fromActivity="1";
	private TextView titleText=null;
	AppContext app = null;
	private View.OnClickListener backClickListener = new LikeListBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.person_relation);

	}

	@Override
	protected final void initViews() {
		this.backButton=this.findViewById(R.id.back);
		this.pullDownView=(PullDownView) findViewById(R.id.pd_relation);
		listView=pullDownView.getListView();
		titleText=(TextView) findViewById(R.id.title);
		this.promptText=(TextView) findViewById(R.id.tv_dynamic_prompt);


		pullDownView.setVisibility(View.VISIBLE);
		promptText.setVisibility(View.GONE);

	}

	@Override
	protected final void initData() {
		this.backButton.setOnClickListener(backClickListener);

		this.pullDownView.setOnPullDownListener(this);
	}

	@Override
	protected final void initEvents() {
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/FZZBHJW.TTF");
		titleText.setTypeface(type);
		app = (AppContext) getApplication();

		Intent intent = getIntent();
		userId = intent.getStringExtra("WID");
		fromActivity = intent.getStringExtra("ISACTIVITY");

		loadList(1, pageIndex);
		
	}

	@Override
	public final void onRefresh() {
		loadList(1, 1);
	}

	@Override
	public final void onLoadMore() {
		loadList(2, pageIndex + 1);
	}
	/**
     * 加载数据列表
     */
    private void loadList(int refreshOrAppend, int pageNo) {

        // refreshOrAppend is 1 to replace the list or 2 to append, and it returns as msg.arg1.
        // pageNo goes to the handler as well, so pageIndex changes only after that page arrives.
        // Example: on page 2, a load-more asks for 3.
        showDialog(0);

        // 启动加载列表的线程
        LikeListHandler handler = new LikeListHandler(this, pageNo);
        LikeListLoadThread dt = new LikeListLoadThread(this, handler, pageNo,
                refreshOrAppend);
        dt.start();
    }
  
   
}
