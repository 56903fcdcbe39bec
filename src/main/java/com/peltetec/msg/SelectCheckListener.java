/*
 * Keeps MsgListAdapter.selectedItems in step with one row's checkbox: checking adds that row's
 * PrivateMsg and unchecking removes it.
 */
package com.peltetec.msg;

import android.widget.CompoundButton;

import com.peltetec.model.PrivateMsg;

final class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MsgListAdapter adapter;

	private final PrivateMsg item;

	SelectCheckListener(MsgListAdapter adapter, PrivateMsg item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		if (isChecked) {
			adapter.selectedItems.add(item);
		} else {
			// remove drops only the first entry that matches by equals.
			adapter.selectedItems.remove(item);
		}
	}

}
