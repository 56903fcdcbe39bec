package com.peltetec.listen;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.util.ToastUtil;

/**
 * 删除处理
 */
final class DeleteResultHandler extends Handler {
	final DeleteClickListener deleteClick;
	private final Object item;
	
	DeleteResultHandler(DeleteClickListener deleteClick, int position) {
		super();
		this.deleteClick = deleteClick;
		this.item = deleteClick.adapter.items.get(position);
	}
		
	@Override
	public final void handleMessage(Message msg) {
		// 删除结果处理
		switch (msg.what) {
			case 1 :
				// Removes the item captured at bind time, then refreshes the list. what 0 and
				// -2 carry a message string, -1 an AppException.
				this.deleteClick.adapter.items.remove(this.item);
				// 更新
				this.deleteClick.adapter.notifyDataSetChanged();

				ToastUtil.show(this.deleteClick.adapter.context, msg.obj.toString());
				break;
			case 0 : // 删除失败
			case -2 : // 删除播放中内容
				ToastUtil.show(this.deleteClick.adapter.context, msg.obj.toString());
				break;
			case -1 :
				((AppException) msg.obj).showToast(this.deleteClick.adapter.context);
				break;
		}
	}
}
