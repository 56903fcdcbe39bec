/*
 * Main-thread side of a store list page load from PropsListLoader. A successful refresh (arg1 1)
 * creates the PropStoreAdapter over the fragment's items on first use, or clears and refills items
 * later, and shows the empty prompt whenever the page has no props; any other arg1 appends. what 0
 * shows the server's message in the prompt, and what -1 shows a toast.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.adapter.shop.PropStoreAdapter;
import com.peltetec.model.PropsList;
import com.peltetec.ui.R;

final class PropsListHandler extends Handler {
	final PropsStoreFragment owner;

	private final int pageIndex;
	
	PropsListHandler(PropsStoreFragment propsStoreFragment, int pageIndex) {
		owner = propsStoreFragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==1) {
			owner.promptView.setVisibility(View.GONE);
			// Only a successful reply moves the fragment to the page this handler was created for.
			owner.pageIndex = pageIndex;
			PropsList newsList = (PropsList) msg.obj;
			if(msg.arg1==1){
				if(owner.adapter==null){
					if(newsList.getProps().size() == 0){
						owner.promptView.setVisibility(View.VISIBLE);
						owner.promptView.setText(owner.getActivity().getResources().getString(R.string.load_empty));
					}
					owner.items.addAll(newsList.getProps());
					owner.adapter = new PropStoreAdapter(owner.getActivity(), owner.items);
					owner.listView.setAdapter(owner.adapter);
					owner.pullDownView.enableLoadMore();
					owner.pullDownView.enableRefresh();
				}else{
					owner.items.clear();
					// A later refresh that returns no props shows the empty prompt again; it was
					// hidden at the start of the success branch.
					if(newsList.getProps().size() == 0){
						owner.promptView.setVisibility(View.VISIBLE);
						owner.promptView.setText(owner.getActivity().getResources().getString(R.string.load_empty));
					}
					owner.items.addAll(newsList.getProps());
					owner.adapter.notifyDataSetChanged();
				}
			}else{
				// Only the addAll is guarded; notifyDataSetChanged runs either way.
				if(!"".equals(msg.obj) && msg.obj!=null) 
				owner.items.addAll(newsList.getProps());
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
		// Every reply ends the pull animation that matches its action, then removes dialog 0 shown
		// in loadPage.
		if(msg.arg1 == 1) {
        	owner.pullDownView.onRefreshComplete();
        } else {
        	owner.pullDownView.onLoadMoreComplete();
        }
		owner.getActivity().removeDialog(0);
	}
}
