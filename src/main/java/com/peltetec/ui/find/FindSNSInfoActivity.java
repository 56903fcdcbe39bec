/*
 * Lists the user's Sina Weibo friends in a PullDownView. search calls WeiboRequest.friends with
 * the saved Sina session and a UserSearchCallback, and the results come back as messages built by
 * sendMessage and applied by FindSNSHandler. Refresh asks for page 1 and load-more for page + 1;
 * for any type other than 1 no request is made and only the empty prompt is shown.
 */
package com.peltetec.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.adapter.friend.FindListAdapter;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;
import com.sina.weibo.sdk.net.WeiboRequest;

import java.util.ArrayList;

/**
 * 查找微博好友：TYPE 1 新浪微博，2 腾讯微博
 */
public class FindSNSInfoActivity extends BaseActivity implements View.OnClickListener, PullDownListener {

	private View backButton = null;
	private TextView titleView = null;
	PullDownView pullDownView = null;
	ListView listView = null;
	ImageView promptImage = null;
	FindListAdapter adapter = null;
	ArrayList items = new ArrayList();
	/** Last page loaded; UserSearchCallback sets it on success. */
	int page = 1;
	private int type = 1;
	private Handler handler = null;

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		pullDownView = (PullDownView) findViewById(R.id.pdv_find);
		listView = pullDownView.getListView();
		promptImage = (ImageView) findViewById(R.id.iv_dynamic_prompt);
	}

	@Override
	protected final void initData() {
		// Defaults to Sina (1); any other value takes the QQ branch in initEvents.
		type = getIntent().getIntExtra("TYPE", 1);
		handler = new FindSNSHandler(this);
	}

	@Override
	protected final void initEvents() {
		backButton.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
		if (type == 1) {
			search(1, 1);
		} else {
			titleView.setText(R.string.find_sns_qq_none);
			pullDownView.onRefreshComplete();
			promptImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * requestPage 1 refreshes the list, 2 appends the page pageIndex.
	 */
	private void search(int requestPage, int pageIndex) {
		SinaAuth sina = SinaAuth.getInstance();
		// Reloads the stored session on every search, so a token saved in the meantime is used.
		sina.loadSession(this);
		try {
			WeiboRequest.friends(sina.token, Long.parseLong(sina.id), pageIndex,
					new UserSearchCallback(this, requestPage, pageIndex));
		} catch (NumberFormatException e) {
			sendMessage(0, getString(R.string.load_empty), requestPage);
		}
	}

	final void sendMessage(int what, Object obj, int requestPage) {
		// arg1 carries requestPage, so the handler knows whether to clear the list and which
		// pull-down state to end; arg2 is always 0.
		Message message = handler.obtainMessage(what, requestPage, 0, obj);
		message.sendToTarget();
	}

	@Override
	public final void onRefresh() {
		if (type == 1) {
			search(1, 1);
		}
	}

	@Override
	public final void onLoadMore() {
		if (type == 1) {
			// page is set only by UserSearchCallback on success, so a failed load-more asks for
			// the same page again next time.
			search(2, page + 1);
		}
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
		super.initActivity(savedInstanceState, R.layout.find_sns);
	}
}
