/*
 * Builds one child per WorkCommentAdapter row, each wrapped in its own vertical LinearLayout with
 * a MyListClickListener that holds the row's index. setAdapter removes all children and rebuilds.
 * fillItems appends only rows beyond the current child count.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peltetec.work.adapter.WorkCommentAdapter;

/**
 * Android自适应高度的ListView嵌套解决方案.
 * <p>
 * 将adapter得到的View直接添加在LinearLayout，
 * 这样做可以使item的view事件得以保留。
 */
public class MyListView extends LinearLayout {

	WorkCommentAdapter adapter = null;
	MyListCallback listener = null; 
	private boolean hasFooter = false;
	private View footer = null;

	public MyListView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public final void fillItems() {
		// adapter must be set before this runs; unlike MyExerciseWorkingListView, fillItems here
		// does not check it for null.
		int itemCount = this.getChildCount();
		if (this.hasFooter) {
			itemCount = itemCount - 1;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example: with 3 children and 5 adapter rows, rows 3 and 4 are created and inserted at
		// child indexes 3 and 4.
		for (int i = itemCount; i < adapter.getCount(); i = i + 1) {
			LinearLayout itemContainer = new LinearLayout(getContext());
			itemContainer.setLayoutParams(lp);
			itemContainer.setOrientation(LinearLayout.VERTICAL);
			// No convertView or parent is passed, so each row view is newly built by the adapter.
			View item = adapter.getView(i, null, null);
			item.setOnClickListener(new MyListClickListener(this, itemContainer, i));
			itemContainer.addView(item);
			this.addView(itemContainer, i);
		}
	}

	public final void setAdapter(WorkCommentAdapter adapter) {
		this.adapter = adapter;

		this.removeAllViews();
		fillItems();
	}
}
