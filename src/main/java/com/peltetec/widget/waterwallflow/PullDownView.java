/*
 * A PullLayout around a plain ListView that hands out that list and the listener. Load-more stays
 * off until enableLoadMore is called.
 */
package com.peltetec.widget.waterwallflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullDownView extends PullLayout {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}

	public final ListView getListView() {
		return (ListView) listView;
	}

	public final void setOnPullDownListener(PullDownListener listener) {
		setListener(listener);
	}
}
