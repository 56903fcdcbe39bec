/*
 * Background thread that loads one page of store props for the fragment's current propType and
 * posts one message: what 1 with the PropsList when its result is ok, what 0 with the result
 * message otherwise, or what -1 with an AppException. arg1 carries the action.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.PropsList;
import com.peltetec.ui.SlidingActivity;

final class PropsListLoader  extends Thread {
	final PropsStoreFragment owner;

	private final Handler handler;
	private final int pageIndex;
	private final int action;
	
	PropsListLoader(PropsStoreFragment propsStoreFragment, Handler handler, int page, int action) {
		owner = propsStoreFragment;
		this.handler = handler;
		pageIndex = page;
		this.action = action;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();		
		try {
			// 读取商店列表
			PropsList data = ((SlidingActivity) owner.getActivity()).appContext.loadPropList(owner.propType, String.valueOf(pageIndex));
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
