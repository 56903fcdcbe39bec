/*
 * Deletes one saved item off the main thread and reports back through the result handler. If the
 * item is the one playing, it refuses and sets what -2 with the delplay_error text. Otherwise it
 * asks AppContext to remove the item's resources and sets what 1 with del_success. An AppException
 * sets what -1 with the exception.
 */
package com.peltetec.listen;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.ChatMessage;
import com.peltetec.ui.R;

/**
 * 删除线程
 */
final class DeleteThread extends Thread {
	final DeleteClickListener deleteClick;
	private final Handler resultHandler;
	private final ChatMessage saveItem;

	DeleteThread(DeleteClickListener deleteClick, Handler resultHandler, ChatMessage saveItem) {
		super();
		this.deleteClick = deleteClick;
		this.resultHandler = resultHandler;
		this.saveItem = saveItem;
	}

	@Override
	public final void run() {
		// Obtained up front so that the normal path and the AppException path fill and send the
		// same message.
		Message msg = this.resultHandler.obtainMessage();
		try {
			// 正在播放的过程中，不能删除正在播放的项目
			if (this.saveItem.getActId()
					.equals(this.deleteClick.adapter.playingId)) {
				msg.what = -2;
				msg.obj = this.deleteClick.adapter.context.getResources().getString(
						R.string.delplay_error);
			} else {
				// 移除项目相关资源
				this.deleteClick.adapter.appContext.removeSavedItem(this.saveItem.getActId());

				// 删除成功
				msg.what = 1;
				msg.obj = this.deleteClick.adapter.context.getResources().getString(
						R.string.del_success);
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.sendToTarget();
	}
}
