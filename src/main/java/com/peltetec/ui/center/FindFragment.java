/*
 * Search screen in the center area. Pressing the find button with a keyword hides the SNS rows,
 * shows the result list and loads page 1 on a background LoadFindResultThread. Pulling down
 * reloads page 1, and pulling up asks for the next page. Each load gets its own FindPageHandler
 * tied to the requested page; that handler fills items, creates the adapter on the first success
 * and updates currentPage and lastPage. The Sina and QQ rows do not search: they open
 * FindSNSInfoActivity with a TYPE extra.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.peltetec.adapter.friend.FindListAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.find.FindSNSInfoActivity;
import com.peltetec.util.ToastUtil;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class FindFragment extends BaseCenterFragment implements
		PullDownListener {
	private LinearLayout snsLayout = null;

	private EditText searchInput = null;

	private Button searchButton = null;

	private RelativeLayout sinaLayout = null;

	private RelativeLayout qqLayout = null;

	private LinearLayout resultLayout = null;

	ImageView promptImage = null;

	PullDownView pullDownView = null;

	ListView listView = null;

	/**
	 * Backing list shared with FindListAdapter. FindPageHandler clears, refills or appends to it
	 * in place, so the adapter keeps pointing at the same list.
	 */
	List items = new ArrayList();

	FindListAdapter adapter = null;

	/**
	 * Total page count from the last successful reply. Both this and currentPage start at 1, so
	 * before any reply a load-more ends at once without a request.
	 */
	int lastPage = 1;

	/**
	 * Page last loaded with success. Only FindPageHandler changes it, on a what 1 reply, so a
	 * failed load leaves it as it was.
	 */
	int currentPage = 1;

	/**
	 * Set by the find button and read by the worker thread when it runs, so refresh and load-more
	 * reuse the last searched keyword.
	 */
	String keyword = null;

	/**
	 * 加载分页内容
	 * 
	 * @param messageWhat 标识拉取数据消息的what()
	 * @param page 页码
	 */
	private void startLoad(final int messageWhat, final int page) {
		// The handler is built on the calling thread's looper, so replies are handled on the
		// thread that called startLoad. messageWhat travels as arg1: 1 for refresh, 2 for load
		// more.
		final Handler handler = new FindPageHandler(this, page);
		// 启动线程
		new LoadFindResultThread(this, handler, page, messageWhat).start();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		final View view = super.createView(inflater,
				R.layout.frame_center_find);
		this.snsLayout = (LinearLayout) view.findViewById(R.id.ll_sns);
		this.searchInput = (EditText) view.findViewById(R.id.et_context);
		this.searchButton = (Button) view.findViewById(R.id.btn_find);
		this.sinaLayout = (RelativeLayout) view
				.findViewById(R.id.ll_find_sina);
		this.qqLayout = (RelativeLayout) view.findViewById(R.id.ll_find_qq);
		this.resultLayout = (LinearLayout) view
				.findViewById(R.id.ll_findlist);
		this.promptImage = (ImageView) view
				.findViewById(R.id.iv_dynamic_prompt);
		this.pullDownView = (PullDownView) view.findViewById(R.id.pdv_find);
		this.listView = this.pullDownView.getListView();
		return view;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		searchButton.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		pullDownView.setOnPullDownListener(this);
		this.initView();
	}

	@Override
	public final void onRefresh() {
		this.startLoad(1, 1);
	}

	@Override
	public final void onLoadMore() {
		// Example: with currentPage 2 and lastPage 3, page 3 is requested. After that reply both
		// are 3, and the next pull only ends the load-more state.
		if (currentPage != lastPage) {
			this.startLoad(2, currentPage + 1);
		} else {
			pullDownView.onLoadMoreComplete();
		}
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_find:
			keyword = searchInput.getText().toString().trim();
			// A blank input, after trimming, shows the msg_find toast and starts no search.
			if ("".equals(keyword) || keyword == null) {
				ToastUtil.show(getActivity(), getActivity().getResources()
						.getString(R.string.msg_find));
				return;
			}

			this.snsLayout.setVisibility(View.GONE);
			this.resultLayout.setVisibility(View.VISIBLE);
			this.pullDownView.setVisibility(View.VISIBLE);

			// 启动线程
			this.startLoad(1, 1);
			return;
		case R.id.ll_find_sina:
			intent.setClass(getActivity(), FindSNSInfoActivity.class);
			// TYPE 1 comes from the Sina row and 2 from the QQ row; both rows open the same
			// activity.
			intent.putExtra("TYPE", 1);
			getActivity().startActivity(intent);
			return;
		case R.id.ll_find_qq:
			intent.setClass(getActivity(), FindSNSInfoActivity.class);
			intent.putExtra("TYPE", 2);
			getActivity().startActivity(intent);
			return;
		default:
			return;
		}
	}

	@Override
	public final void initView() {
		// Until a search runs, the prompt image and the pull list stay hidden.
		this.promptImage.setVisibility(View.GONE);
		this.pullDownView.setVisibility(View.GONE);
	}
}
