/*
 * Private message list screen. loadPage starts a PrivateMessageLoader thread, and its reply
 * reaches a PrivateMessageHandler on the main thread that fills the shared items list and creates
 * or refreshes the MsgListAdapter. Pull-down loads page 1 with action 1 (replace) and pull-up
 * loads pageIndex + 1 with action 2 (append); pageIndex only moves when the handler gets a
 * successful reply. The clear button switches the adapter into checkbox mode, and delete removes
 * the checked rows from items and hands their chatted user ids to a DeleteMessageTask.
 */
package com.peltetec.ui.center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.msg.MsgListAdapter;
import com.peltetec.model.PrivateMsg;
import com.peltetec.ui.R;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// 私信界面
public final class PrivateMessageFragment extends BaseCenterFragment implements PullDownListener {

	private ImageButton clearButton = null;
	private Button cancelButton = null;
	private Button deleteButton = null;
	private TextView titleView = null;
	TextView emptyPromptView = null;

	PullDownView pullDownView = null;
    ListView listView = null;
    MsgListAdapter adapter = null;
    
    /**
     * Rows for the list; passed to MsgListAdapter when it is created and afterwards changed in
     * place, each change followed by notifyDataSetChanged.
     */
    List items = new ArrayList();
    /**
     * Last page loaded successfully, written only by PrivateMessageHandler. Example: at 3,
     * onLoadMore asks for 4; only a what 1 reply sets it to 4, so after a failure the next pull
     * asks for 4 again.
     */
    int pageIndex = 1;
    /**
     * Passed to the adapter's constructor when the adapter is first built; nothing here changes
     * it.
     */
    boolean editMode = false;

    @Override
	public final  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    	View view = super.createView(inflater, R.layout.frame_center_pri_msg);
    	clearButton = (ImageButton) view.findViewById(R.id.ib_clear);
    	cancelButton = (Button) view.findViewById(R.id.btn_cancel);
    	deleteButton = (Button) view.findViewById(R.id.btn_del);
    	pullDownView = (PullDownView) view.findViewById(R.id.pdv_primsg);
    	listView = pullDownView.getListView();
    	titleView = (TextView) view.findViewById(R.id.title);
    	emptyPromptView = (TextView) view.findViewById(R.id.tv_dynamic_prompt);
    	// default visibility
    	pullDownView.setVisibility(View.VISIBLE);
		emptyPromptView.setVisibility(View.GONE);			
    	return view;
    }
	
	@Override
	public final void onActivityCreated(Bundle arg1) {
		super.onActivityCreated(arg1);
		
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// 下拉刷新、上拉加载更多
		pullDownView.setOnPullDownListener(this);
		
		// init state
		clearButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		
		initView();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		loadPage(1, 1);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public final void onLoadMore() {        
		loadPage(2, pageIndex + 1); 
	}
	
    /**
     * 加载指定页的私信数据
     */
    private void loadPage(int action, int pageIndex) {
    	// Dialog 0 shown here is removed at the end of PrivateMessageHandler.handleMessage,
    	// whatever the reply.
    	getActivity().showDialog(0);
		// Each request gets its own handler carrying the requested page number, so the fragment's
		// pageIndex is set only from the reply to that request.
		Handler handler = new PrivateMessageHandler(this, pageIndex);
		PrivateMessageLoader thread = new PrivateMessageLoader(this, handler, pageIndex, action);
		thread.start();
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ib_clear:
			// Before the first page has produced an adapter there is nothing to select.
			if (adapter == null) return;
			adapter.setShowCheckBox(true);
			adapter.notifyDataSetChanged();
			
			clearButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			adapter.setShowCheckBox(false);
			adapter.notifyDataSetChanged();
			
			clearButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			break;	
		case R.id.btn_del:
			clearButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			
			// The cast requires getSelectedItems to return a LinkedList.
			LinkedList list = (LinkedList) adapter.getSelectedItems();
			// With nothing checked, the buttons stay in edit mode and no request is sent.
			if(list.size()==0) return;
			
			// Checked rows leave the list at once, before the server answers; DeleteMessageHandler
			// only shows a toast and does not put them back.
			items.removeAll(list);
			
			String[] userIds = new String[list.size()];
			for(int i=0; i < list.size(); i++) {
				PrivateMsg msg = (PrivateMsg)list.get(i);
				userIds[i] = msg.getChatedUserId();
			}
			// The selection list is emptied once its ids have been copied into userIds.
			list.clear();
			Handler handler = new DeleteMessageHandler(this);
			DeleteMessageTask task = new DeleteMessageTask(this, handler, userIds);
			task.start();
			
			// Redraws the shortened list right away while the delete thread runs in parallel.
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void initView() {		
		// The title font is loaded from assets each time initView runs.
		Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(mTypeface);
		
    	loadPage(1, 1);    	
	}
}
