/*
 * Background thread that fetches the store's top list and posts one message, with no arg1: what 1
 * with the banner list when the ApiResult is ok, what 0 with its message otherwise, and what -1
 * with any AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ApiResult;
import com.peltetec.model.PropsTopList;
import com.peltetec.ui.SlidingActivity;

import java.util.List;

final class PropsBannerLoader extends Thread {
	final PropsStoreFragment owner;

	private final Handler handler;
	
	PropsBannerLoader(PropsStoreFragment propsStoreFragment, Handler handler) {
		owner = propsStoreFragment;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		Message msg = handler.obtainMessage();	
        try {
        	PropsTopList propsTop = ((SlidingActivity) owner.getActivity()).appContext.loadPropTopList();
            ApiResult result = propsTop.getRes();
            // Prints the result to standard output on every load.
            System.out.println("top res="+propsTop.getRes());
            if(result.isOk()) {
            	// Passed on as a raw List; PropsBannerHandler copies it into the fragment's
            	// banners.
            	List data = propsTop.getPtList();
            	msg.what = 1; //消息状态码
                msg.obj = data; //附带消息数据  
            } else {
            	msg.what = 0;
            	msg.obj = result.getMsg();
        	}
        } catch (AppException e) {
        	e.printStackTrace();
        	msg.what = -1;
			msg.obj = e;
        }
        msg.sendToTarget(); //发送消息
	}
}
