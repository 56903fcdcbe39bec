/*
 * Binds store Props to rows that show an image, a name, a description and a formatted price.
 * Tapping a row opens that Prop's detail screen through PropClickListener. Rows are recycled, with
 * a PropViewHolder kept in each view's tag.
 */
package com.peltetec.adapter.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.model.Prop;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.util.List;

/**
 * @TODO 道具店铺适配器
 */
public final class PropStoreAdapter extends BaseAdapter {

	Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds Prop objects; getCount returns its size.
	 */
	private List items = null;
	private AsyncImageLoader imageLoader = null;

	public PropStoreAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0090));
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and id 0 below; items are reached only through getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PropViewHolder holder = null;
		
		// Only a newly inflated row looks up its children; a recycled row takes the holder from
		// its tag.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.propsstore_listitem, null);
			
			holder = new PropViewHolder();

			
			holder.pic = (ImageButton) convertView.findViewById(R.id.ib_pic);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_des);
			holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_props_item);

			convertView.setTag(holder);
		} else {

			holder = (PropViewHolder) convertView.getTag();
		}
		

		Prop item = (Prop) this.items.get(position);
		
		this.imageLoader.displayImage(item.getSmallUrl(), holder.pic);
		holder.descText.setText(item.getDescription());
		holder.nickText.setText(item.getName());
		// The price is the format argument of the props_price string, so that resource decides how
		// it is shown.
		holder.priceText.setText(context.getResources().getString(R.string.props_price, item.getPrice()));
		

		// A new listener is set on each bind, so a recycled row opens the Prop now shown in it and
		// not the one bound before.
		holder.itemLayout.setOnClickListener(new PropClickListener(this, item));

		return convertView;
	}

}
