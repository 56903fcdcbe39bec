/*
 * Binds a raw list of WallListItem objects to cells inflated from the same wall_griditem layout as
 * WallAdapter, and reuses them through a WallListViewHolder tag. A mode given at construction
 * picks the badge drawable. Images load through the caller's ImageLoader. Taps on the image go to
 * WallListWorkClickListener and taps on the thumbnail to WallListPersonClickListener. Both
 * listeners reach the package-private context through this adapter.
 */
package com.peltetec.wall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.WallListItem;
import com.peltetec.ui.R;
import com.peltetec.util.ImageLoader;

import java.util.List;

public final class WallListAdapter extends BaseAdapter{
	
	Context context = null;
	
	@SuppressWarnings("rawtypes")
	private List items = null;
	private LayoutInflater inflater = null;
	
	/**
	 * Always overwritten by the constructor; 1 selects com_ico_0014, and any other value selects
	 * com_ico_0185.
	 */
	private int mode = 1;
	
	private ImageLoader imageLoader = null;
	
	@SuppressWarnings("rawtypes")
	public WallListAdapter(Context context, List items, int mode, ImageLoader imageLoader){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.mode = mode;
		
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallListViewHolder holder;
		
		// Views are looked up only on first inflation; a reused cell takes its holder from the
		// tag.
		if (convertView == null){
			
			convertView = this.inflater.inflate(R.layout.wall_griditem, null);
			
			holder = new WallListViewHolder();
			
			holder.image = (ImageView)convertView.findViewById(R.id.tuyadatu);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.tuyadxiaotu);
			holder.badge = (ImageView)convertView.findViewById(R.id.remenxin);
			holder.title = (TextView)convertView.findViewById(R.id.tuyatext);
			
			convertView.setTag(holder);
		}
		else{
			holder = (WallListViewHolder)convertView.getTag(); 
		}
		
		// Set on every bind, so a recycled cell always shows the badge for this adapter's mode.
		if(this.mode != 1){
			holder.badge.setBackgroundResource(R.drawable.com_ico_0185);
		}
		else{
			holder.badge.setBackgroundResource(R.drawable.com_ico_0014);
		}
		
		final WallListItem item = (WallListItem)items.get(position);
		String title = item.getTitle();
		holder.title.setText(title);
		
		this.imageLoader.displayImage(item.getImageUrl(), holder.image);
		this.imageLoader.displayImage(item.getThumbnailUrl(), holder.thumbnail);
		
		// Listeners are replaced on each bind so that taps follow the item currently shown.
		holder.image.setOnClickListener(new WallListWorkClickListener(this, item));
		holder.thumbnail.setOnClickListener(new WallListPersonClickListener(this, item));
		
		return convertView;
	}
}
