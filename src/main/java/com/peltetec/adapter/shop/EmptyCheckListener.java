/*
 * Check listener for MyPropAdapter rows that ignores every change, so checking a box alters no
 * state.
 */
package com.peltetec.adapter.shop;

import android.widget.CompoundButton;

final class EmptyCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MyPropAdapter adapter;

	EmptyCheckListener(MyPropAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
	}

}
