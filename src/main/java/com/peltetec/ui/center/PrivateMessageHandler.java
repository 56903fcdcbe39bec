/*
 * Main-thread side of a private message page load: applies PrivateMessageLoader's reply to the
 * fragment's items, adapter, prompt and pull-down view. A successful refresh (arg1 1) builds the
 * adapter on first use or replaces the items later; any other arg1 appends. Each reply then ends
 * the matching pull animation and removes dialog 0.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.msg.MsgListAdapter;
import com.peltetec.model.PrivateMsg;
import com.peltetec.ui.R;

import java.util.List;

final class PrivateMessageHandler extends Handler {
	final PrivateMessageFragment owner;

	private final int pageIndex;
	
	PrivateMessageHandler(PrivateMessageFragment privateMessageFragment, int pageIndex) {
		owner = privateMessageFragment;
		this.pageIndex = pageIndex;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1) {
			owner.emptyPromptView.setVisibility(View.GONE);
			// The page is recorded only on success; a refresh sets it back to 1.
			owner.pageIndex = pageIndex;
			List<PrivateMsg> list = (List<PrivateMsg>) msg.obj;
			if(msg.arg1==1){
				// On the first successful load the adapter is created over items, and only then
				// are pull-up and pull-down enabled on the view.
				if(owner.adapter==null){
					if(list.size() == 0){
						owner.emptyPromptView.setVisibility(View.VISIBLE);
						owner.emptyPromptView.setText(owner.getString(R.string.load_empty));
					}
					owner.items.addAll(list);
					owner.adapter = new MsgListAdapter(owner.getActivity(), owner.items,
							owner.editMode);
					owner.listView.setAdapter(owner.adapter);
					owner.pullDownView.enableLoadMore();
					owner.pullDownView.enableRefresh();
				}else{
					owner.items.clear();
					owner.items.addAll(list);
					owner.adapter.notifyDataSetChanged();
				}
			}else{
				// Only the addAll is guarded against a null or empty-string obj;
				// notifyDataSetChanged runs either way.
				if(!"".equals(msg.obj) && msg.obj!=null)
				{
					owner.items.addAll(list);
				};
				owner.adapter.notifyDataSetChanged();			
			}
        }
        else if(msg.what == 0) {  
        	owner.emptyPromptView.setVisibility(View.VISIBLE);
        	owner.emptyPromptView.setText(msg.obj.toString());
        }else if(msg.what == -1) {
        	owner.emptyPromptView.setVisibility(View.GONE);
    		((AppException)msg.obj).showToast(owner.getActivity());
    	}
		// This runs for every what, so the pull indicator stops on failure as well as on success.
		if(msg.arg1 == 1) {
        	owner.pullDownView.onRefreshComplete();
        } else {
        	owner.pullDownView.onLoadMoreComplete();
        }
		owner.getActivity().removeDialog(0);
	}
}
