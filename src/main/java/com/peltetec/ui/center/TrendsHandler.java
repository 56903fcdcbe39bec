/*
 * Main-thread side of a trends page load from TrendsLoader. On what 1 it records the page and then
 * builds the FeedAdapter over the fragment's items, replaces the items on later refreshes, or
 * appends them for load more. what 0 shows the server message in the prompt and what -1 a toast;
 * the pull animation and dialog 0 are ended afterwards.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.feed.FeedAdapter;
import com.peltetec.model.DynamicList;

final class TrendsHandler extends Handler {
	final TrendsFragment owner;

	private final int pageIndex;
	
	TrendsHandler(TrendsFragment trendsFragment, int pageIndex) {
		owner = trendsFragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1) {
			owner.promptView.setVisibility(View.GONE);
			// pageIndex moves only on success; the loader has already updated the fragment's
			// pageCount.
			owner.pageIndex = pageIndex;
			DynamicList list = (DynamicList) msg.obj;
			if(msg.arg1==1){
				if(owner.adapter==null){
					// No empty prompt is shown here; an empty first page just gives an empty
					// adapter.
					owner.items.addAll(list.getList());
					owner.adapter = new FeedAdapter(owner.getActivity(), owner.items);
					owner.listView.setAdapter(owner.adapter);
					owner.pullDownView.enableLoadMore();
					owner.pullDownView.enableRefresh();
				}else{
					owner.items.clear();
					owner.items.addAll(list.getList());
					owner.adapter.notifyDataSetChanged();
				}
			}else{
				// Only the addAll is guarded; notifyDataSetChanged runs either way.
				if(!"".equals(msg.obj) && msg.obj!=null)owner.items.addAll(list.getList());
				owner.adapter.notifyDataSetChanged();			
			}
        }
        else if(msg.what == 0) {  
        	owner.promptView.setVisibility(View.VISIBLE);
        	owner.promptView.setText(msg.obj.toString());
        }else if(msg.what == -1) {
        	owner.promptView.setVisibility(View.GONE);
    		((AppException)msg.obj).showToast(owner.getActivity());
    	}
		// Runs for every what, so a failed reply still ends the pull animation.
		if(msg.arg1 == 1) {
        	owner.pullDownView.onRefreshComplete();
        } else {
        	owner.pullDownView.onLoadMoreComplete();
        }
		owner.getActivity().removeDialog(0);
	}
}
