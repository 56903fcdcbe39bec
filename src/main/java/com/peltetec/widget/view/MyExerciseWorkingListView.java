/*
 * Vertical LinearLayout that stands in for a list inside a scrolling parent. It asks a
 * ReviewListAdapter for each row and adds every row wrapped in its own container, so all rows are
 * laid out at full height. setAdapter clears existing children and fills from scratch. fillItems
 * alone appends only rows past those already present.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peltetec.exercise.adapter.ReviewListAdapter;

public class MyExerciseWorkingListView extends LinearLayout {

	ReviewListAdapter adapter = null;
	MyExerciseListCallback listener = null; 
	private boolean hasFooter = false;
	private View footer = null;

	public MyExerciseWorkingListView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public MyExerciseWorkingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public final void fillItems() {
		if (adapter != null) {
			// Existing children count as rows already added, less one if a footer is present.
			// Example: 10 children and an adapter count of 15 add rows 10 to 14.
			int itemCount = this.getChildCount();
			if (this.hasFooter) {
				itemCount = itemCount - 1;
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = itemCount; i < adapter.getCount(); i = i + 1) {
				LinearLayout itemContainer = new LinearLayout(getContext());
				itemContainer.setLayoutParams(lp);
				itemContainer.setOrientation(LinearLayout.VERTICAL);
				// No convertView or parent is passed, so the adapter builds a new row each time.
				View item = adapter.getView(i, null, null);
				// Each row's listener receives the row's container and index.
				item.setOnClickListener(new MyExerciseListClickListener(this, itemContainer, i));
				itemContainer.addView(item);
				this.addView(itemContainer, i);
			}
		}
	}

	public final void setAdapter(ReviewListAdapter adapter) {
		this.adapter = adapter;

		this.removeAllViews();
		fillItems();
	}
}
