/*
 * View holder that caches one end-ranking row's title text and grade grid between binds.
 */
package com.peltetec.exercise.adapter;

import android.widget.GridView;
import android.widget.TextView;

final class EndRankingHolder {

	EndRankingHolder() {
		titleView = null;
		gridView = null;
	}

	public TextView titleView;
	public GridView gridView;
}
