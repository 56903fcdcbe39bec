/*
 * List adapter for the end ranking. Each entry of rows is itself an ArrayList of EndRankingItem
 * for one grade. A row shows the first item's grade description as a title in an asset font, with
 * a grid of all that grade's items below it. Row views are recycled through an EndRankingHolder
 * kept in the view's tag.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.peltetec.model.EndRankingItem;
import com.peltetec.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class EndRankingAdapter extends BaseAdapter {

	public EndRankingAdapter(Context context, List rows) {
		this.context = null;
		this.inflater = null;
		this.rows = null;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rows = rows;
	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EndRankingHolder h;
		if(convertView == null) {
			// Inflated with a null parent, so the root layout params of the XML are not applied.
			convertView = inflater.inflate(R.layout.exercise_working_endranking_listitem, null);
			h = new EndRankingHolder();
			h.titleView = (TextView)convertView.findViewById(R.id.tv_grade_des);
			h.gridView = (GridView)convertView.findViewById(R.id.gv_grade);
			convertView.setTag(h);
		} else {
			h = (EndRankingHolder)convertView.getTag();
		}
		// Each row is cast to ArrayList, so rows must hold only ArrayLists.
		ArrayList gridItems = (ArrayList)rows.get(position);
		// Clears an empty row, so a recycled view does not keep the title and grid it last
		// showed.
		if(gridItems.size() == 0) {
			h.titleView.setText("");
			h.gridView.setAdapter(null);
			return convertView;
		}
		// The title comes from the first item only. Items in the same row are taken to share the
		// grade description.
		String title = ((EndRankingItem)gridItems.get(0)).getGradeDesc();
		h.titleView.setText(title);
		// The font is loaded from assets again on every bind.
		Typeface face = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/FZZBHJW.TTF");
		h.titleView.setTypeface(face);
		// A fresh EndRankingGridAdapter replaces the grid's previous one, so a recycled row shows
		// only the current grade's items.
		h.gridView.setAdapter(new EndRankingGridAdapter(context, gridItems));
		return convertView;
	}

	private Context context;
	private LayoutInflater inflater;
	private List rows;
}
