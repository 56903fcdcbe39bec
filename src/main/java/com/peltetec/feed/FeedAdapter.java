/*
 * Binds a raw list of FeedItem objects to rows inflated from main_right_listitem, and reuses rows
 * through a FeedViewHolder kept as each row's tag. Each bind fills in the avatar, nick, content
 * and work image. Both images go through the shared AsyncImageLoader singleton. Fresh click
 * listeners on the work image and the avatar carry the item's type, nick and target id, and use
 * this adapter's context to open the matching screen.
 */
package com.peltetec.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.FeedItem;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

public final class FeedAdapter extends BaseAdapter{
	
	/**
	 * Package-private so the click listeners can start activities from it through their owner
	 * reference.
	 */
	Context context;
	private LayoutInflater inflater;
	
	/**
	 * Each element is cast to FeedItem in getView; the list must be non-null, because getCount
	 * reads its size without a check.
	 */
	@SuppressWarnings("rawtypes")
	private List items = null;
	
	private AsyncImageLoader imageLoader = null;
	
	private Bitmap defaultImage = null;
	private Bitmap defaultAvatar = null;
	
	@SuppressWarnings("rawtypes")
	public FeedAdapter(Context context, List items){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.items = items;
		
		this.defaultImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_icon_0012);
		this.defaultAvatar = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_ico_0013);
		
		// One loader instance is shared by every adapter that asks for it, rather than passed in
		// like the wall adapters' loaders.
		this.imageLoader = AsyncImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		
		FeedViewHolder holder;
	
		 // The holder is built once per inflated row; recycled rows get it back from the tag, so
		 // the child views are looked up only on first inflation.
		 if (convertView == null){  
			 
			 convertView = inflater.inflate(R.layout.main_right_listitem, null);
			 
			 holder = new FeedViewHolder();
			 
			 holder.avatar = (ImageView)convertView.findViewById(R.id.person_dynsmall);
			 holder.nick = (TextView)convertView.findViewById(R.id.person_nick);
			 holder.workImage = (ImageView)convertView.findViewById(R.id.person_work);
			 holder.content = (TextView)convertView.findViewById(R.id.person_content);
			 
			 convertView.setTag(holder);

		}
		 else{
			 holder = (FeedViewHolder)convertView.getTag();
		}
		
		final FeedItem item = (FeedItem)items.get(position);
		
		// The avatar shows defaultAvatar until its URL loads. The work image below gets no
		// placeholder.
		this.imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, this.defaultAvatar);
		holder.nick.setText(item.getNick());
		
		holder.content.setText(item.getContent());
		
		this.imageLoader.displayImage(item.getWorkImageUrl(), holder.workImage);
		
		String type = item.getType();
		String targetId = item.getTargetId();
		// The nick, not a separate id field, is what both listeners pass on as TOUID.
		String touid = item.getNick();
		
		// Listeners are replaced on every bind, so a recycled row always acts on the item now
		// shown, not the one it first displayed.
		holder.workImage.setOnClickListener(new FeedWorkClickListener(this, type, touid, targetId));
		holder.avatar.setOnClickListener(new FeedPersonClickListener(this, touid));
		
		return convertView;
	}

}
