/*
 * Binds PropType objects to rows that show a type icon and a name. Tapping a row opens the store
 * filtered to that type through PropTypeClickListener. Views are recycled, with a
 * PropTypeViewHolder kept in each view's tag.
 */
package com.peltetec.adapter.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.model.PropType;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * @TODO 道具类型适配器
 */
public final class PropTypeAdapter extends BaseAdapter {

	Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds PropType objects; its size is the row count.
	 */
	private List items = null;
	private AsyncImageLoader imageLoader = null;

	public PropTypeAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		imageLoader = AsyncImageLoader.getInstance();
		// Sets the loader's default bitmap before any icon is requested.
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0090));
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and id 0 below.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PropTypeViewHolder holder = null;
		
		// Child views are looked up only when a row is first inflated.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.propsstore_type_listitem, null);
			
			holder = new PropTypeViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_item);

			convertView.setTag(holder);
		} else {

			holder = (PropTypeViewHolder) convertView.getTag();
		}
		

		PropType item = (PropType) this.items.get(position);
		
		this.imageLoader.displayImage(item.getImage(), holder.icon);
		holder.nameText.setText(item.getName());

		// Replacing the listener on every bind keeps a recycled row tied to the PropType it now
		// shows.
		holder.itemLayout.setOnClickListener(new PropTypeClickListener(this, item));
		
		return convertView;
	}

}
