/*
 * Binds a raw list of WallListItem objects to grid cells inflated from wall_griditem, and reuses
 * cells through a WallGridViewHolder kept as the tag. Each bind sets the title and a fixed badge,
 * and loads the main image and the thumbnail through the ImageLoader supplied by the caller. A tap
 * on the image goes to WallItemClickListener and a tap on the thumbnail to
 * WallAvatarClickListener. Both listeners read the package-private context.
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

/**
 * 作品墙 Gridview 适配器
 *
 */
public final class WallAdapter extends BaseAdapter{
	
	/**
	 * Package-private so the click listeners can start activities through their owner reference.
	 */
	Context context = null;
	
	@SuppressWarnings("rawtypes")
	private List items = null;
	private LayoutInflater inflater = null;
	
	/**
	 * Supplied by the caller instead of fetched as a singleton, so the owner controls its
	 * lifetime.
	 */
	private ImageLoader imageLoader = null;
	
	@SuppressWarnings("rawtypes")
	public WallAdapter(Context context, List items, ImageLoader imageLoader){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so the grid stays empty and getView is not asked for any
		// position.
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
		WallGridViewHolder holder;
		
		// The holder is made only when a cell is first inflated; recycled cells get it back from
		// the tag.
		if (convertView == null){
			
			convertView = this.inflater.inflate(R.layout.wall_griditem, null);
			
			holder = new WallGridViewHolder();
			
			holder.image = (ImageView)convertView.findViewById(R.id.tuyadatu);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.tuyadxiaotu);
			holder.badge = (ImageView)convertView.findViewById(R.id.remenxin);
			holder.title = (TextView)convertView.findViewById(R.id.tuyatext);
			
			convertView.setTag(holder);
		}
		else{
			holder = (WallGridViewHolder)convertView.getTag(); 
		}
		
		// The badge is reset on every bind, so a recycled cell never keeps a different background.
		holder.badge.setBackgroundResource(R.drawable.com_ico_0185);
		
		final WallListItem item = (WallListItem)items.get(position);
		String title = item.getTitle();
		holder.title.setText(title);
		
		this.imageLoader.displayImage(item.getImageUrl(), holder.image);
		this.imageLoader.displayImage(item.getThumbnailUrl(), holder.thumbnail);
		
		// New listeners on each bind tie a recycled cell's taps to the item it shows now.
		holder.image.setOnClickListener(new WallItemClickListener(this, item));
		
		holder.thumbnail.setOnClickListener(new WallAvatarClickListener(this, item));
		
		return convertView;
	}
}
