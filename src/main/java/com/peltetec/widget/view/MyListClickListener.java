/*
 * Click listener tied to one row position of a MyListView; a click looks up that position's
 * adapter item only when the owner's listener is set.
 */
package com.peltetec.widget.view;

import android.view.View;
import android.widget.LinearLayout;

final class MyListClickListener implements android.view.View.OnClickListener {

	MyListClickListener(MyListView mylistview, LinearLayout linearlayout, int i) {
		super();
		owner = mylistview;
		layout = linearlayout;
		position = i;
	}

	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.adapter.getItem(position);
		}
	}

	private final LinearLayout layout;
	private final int position;
	final MyListView owner;
}
