/*
 * Background thread that fetches one page of trends through getNews and posts one message to its
 * handler with arg1 set to the action: what 1 with the DynamicList, what 0 with the result
 * message, or what -1 with an AppException.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.DynamicList;
import com.peltetec.ui.SlidingActivity;

final class TrendsLoader extends Thread {
	final TrendsFragment owner;

	private final Handler handler;
	private final int pageIndex;
	private final int action;
	
	TrendsLoader(TrendsFragment trendsFragment, Handler handler, int page, int action) {
		owner = trendsFragment;
		this.handler = handler;
		pageIndex = page;
		this.action = action;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();		
		try {
			// 读取普通动态
			DynamicList data = ((SlidingActivity) owner.getActivity()).appContext.getNews(String.valueOf(pageIndex));
			// pageCount is stored before the result is checked, so a reply that is not ok still
			// updates it; TrendsFragment.onLoadMore compares it with pageIndex.
			owner.pageCount = data.getTotp();
			if(data.getRes().isOk()) {
				msg.what = 1; //消息状态码
	            msg.obj = data; //附带消息数据
			} else {
				msg.what = 0;
				msg.obj = data.getRes().getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = action; //告知handler,当前请求为上拉还是下拉
		msg.sendToTarget(); //发送消息
	}
}
