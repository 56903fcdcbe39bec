/*
 * The list mode given to the constructor is kept in a package-visible field and read only by
 * ExerciseTypeClickListener when a row is tapped. Rows are recycled through an ExerciseTypeHolder,
 * and icons load asynchronously through AsyncImageLoader.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetec.model.PropType;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * List rows of PropType items: an icon, a name, and a tappable area that opens the
 * category.
 */
public final class ExerciseTypeAdapter extends BaseAdapter {
	/**
	 * listMode decides where a tap leads. "0" opens the exercise list for the type, and any other
	 * value, null included, opens the listen-info screen.
	 */
	public ExerciseTypeAdapter(Context context, List items, String listMode) {
		this.context = null;
		this.items = null;
		this.inflater = null;
		this.imageLoader = null;
		this.listMode = "0";
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.listMode = listMode;
		imageLoader = AsyncImageLoader.getInstance();
		// The placeholder bitmap is set on the loader before any row is bound, so icons still
		// loading show it.
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context
				.getResources(), R.drawable.com_pho_0090));
	}

	@Override
	public final int getCount() {
		return items.size();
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
		ExerciseTypeHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exercise_type_listitem,
					null);
			h = new ExerciseTypeHolder();
			h.iconView = (ImageView) convertView.findViewById(R.id.iv_type);
			h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			h.redirectView = (LinearLayout) convertView
					.findViewById(R.id.ll_redirect);
			convertView.setTag(h);
		} else {
			h = (ExerciseTypeHolder) convertView.getTag();
		}
		PropType item = (PropType) items.get(position);
		imageLoader.displayImage(item.getImage(), h.iconView);
		h.nameView.setText(item.getName());
		// A new listener is set on every bind, so a recycled row always opens the item it now
		// shows rather than the one it showed before.
		h.redirectView
				.setOnClickListener(new ExerciseTypeClickListener(this, item));
		return convertView;
	}

	Context context;
	private List items;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Read by ExerciseTypeClickListener, which is why it is not private.
	 */
	String listMode;
}
