/*
 * Binds the user's Prop list to rows that show an image, a name, a description and either a
 * download icon or a checkbox. Tapping the icon of a row not yet downloaded hands off to
 * DownloadClickListener. Its handler and thread chain later mark the Prop downloaded and refresh
 * the list through this adapter's items, holder and notifyDataSetChanged. The context must be a
 * MyPropInfoActivity, because both the constructor and the download chain cast it.
 */
package com.peltetec.adapter.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.Prop;
import com.peltetec.service.PropDao;
import com.peltetec.ui.R;
import com.peltetec.ui.prop.MyPropInfoActivity;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * @TODO 我的道具适配器
 */
public final class MyPropAdapter extends BaseAdapter {

	Context context = null;
	private LayoutInflater inflater = null;
	List items = null;
	private boolean showCheckBox = false;
	/**
	 * Set by each getView call, so it holds the holder of the row bound most recently;
	 * UpdateHandler reads it.
	 */
	MyPropViewHolder holder = null;
	private List selectedItems = null;
	private AsyncImageLoader imageLoader = null;
	AppContext app = null;
	/**
	 * SaveRecordThread uses this to write the download state.
	 */
	PropDao service = null;
	

	public MyPropAdapter(Context context, List items, boolean showCheckBox) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.showCheckBox = showCheckBox;
		selectedItems = new LinkedList();
		this.app = (AppContext) ((MyPropInfoActivity) this.context).getApplication();
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0090));
		this.service = new PropDao(context);
		
	}
	
	/**
	 * @method getSelectedItems
	 * @return List
	 * @TODO 获取选中Item
	 */
	public List getSelectedItems() {
		// Returns the adapter's own list, not a copy.
		return this.selectedItems;
	}
	
	/**
	 * @method setShowCheckBox
	 * @param flag void
	 * @TODO 设置是否显示checkbox
	 */
	public void setShowCheckBox(boolean flag) {
		this.showCheckBox = flag;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and id 0 below, so callers must read items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.propsstore_my_listitem, null);

			this.holder = new MyPropViewHolder();

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);			
			holder.descText = (TextView) convertView.findViewById(R.id.tv_des);			
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.iv_status_dowload);

			convertView.setTag(holder);
		} else {

			this.holder = (MyPropViewHolder) convertView.getTag();
		}

		Prop item = (Prop) this.items.get(position);
		this.imageLoader.displayImage(item.getSmallUrl(), holder.pic);
		boolean downloaded = item.isDownloaded();
		String propId = item.getId();
		String propType = item.getTyp();
		String isBuy = item.getIsBuy();
		String imageUrl = item.getSmallUrl();
		holder.nameText.setText(item.getName());
		holder.descText.setText(item.getDescription());
		// The click listener is set or cleared on every bind, because a recycled row may still
		// carry the listener of a Prop bound to it earlier.
		if(!item.isDownloaded()){
			holder.downloadIcon.setBackgroundResource(R.drawable.com_ico_0114);
			holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, downloaded, position, propId, propType, isBuy, imageUrl));
		}else{
			holder.downloadIcon.setBackgroundResource(R.drawable.com_ico_0115);
			holder.downloadIcon.setOnClickListener(null);
		}
		
		// In checkbox mode the download icon is hidden, so no download can start.
		if (this.showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.downloadIcon.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.downloadIcon.setVisibility(View.VISIBLE);
		}

		holder.checkBox.setOnCheckedChangeListener(new EmptyCheckListener(this));
			
		
		return convertView;
	}
	
	
}
