package com.peltetec.listen;

import android.os.Handler;
import android.view.View;

import com.peltetec.model.ChatMessage;

/**
 * 删除
 */
final class DeleteClickListener implements View.OnClickListener {
	final MyListenAdapter adapter;
	private final int position;
	private final ChatMessage saveItem;

	DeleteClickListener(MyListenAdapter adapter, int position, ChatMessage saveItem) {
		this.adapter = adapter;
		this.position = position;
		this.saveItem = saveItem;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Position and item are captured at bind time; the result handler takes the item at
			// that position now and removes that item on success.
			Handler deleteResultHandler = new DeleteResultHandler(this, this.position);
			new DeleteThread(this, deleteResultHandler, this.saveItem).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
