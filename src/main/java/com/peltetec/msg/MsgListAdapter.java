/*
 * Binds private message threads to rows that show the other user's avatar, nickname, latest
 * message and time. In selection mode a checkbox replaces the time. Checking it adds the
 * PrivateMsg to selectedItems through SelectCheckListener, and the caller reads that list with
 * getSelectedItems. The avatar opens the user's profile and the redirect icon opens the chat
 * screen.
 */
package com.peltetec.msg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.PrivateMsg;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.util.LinkedList;
import java.util.List;

/**
 * @TODO 私信列表适配器
 */
public final class MsgListAdapter extends BaseAdapter {

	Context context = null;
	private LayoutInflater inflater = null;
	private List items = null;
	private boolean showCheckBox = false;
	/**
	 * Shared with SelectCheckListener, which adds and removes entries; it outlives row recycling,
	 * so getView can restore each box's state.
	 */
	List selectedItems = null;
	private AsyncImageLoader imageLoader = null;
	

	public MsgListAdapter(Context context, List items, boolean showCheckBox) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.showCheckBox = showCheckBox;
		selectedItems = new LinkedList();
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0013));
	}
	
	/**
	 * @method getSelectedItems
	 * @return List
	 * @TODO 获取选中Item
	 */
	public List getSelectedItems() {
		// Returns the live list, not a copy.
		return this.selectedItems;
	}
	
	/**
	 * @method setShowCheckBox
	 * @param flag void
	 * @TODO 设置是否显示checkbox
	 */
	public void setShowCheckBox(boolean flag) {
		// Read only in getView, so rows already on screen change only when they are bound again.
		this.showCheckBox = flag;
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

		MsgViewHolder holder = null;

		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.pri_msg_listitem, null);

			holder = new MsgViewHolder();

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.redirectIcon = (ImageView) convertView.findViewById(R.id.iv_redirect);
			holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);			
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);			
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {

			holder = (MsgViewHolder) convertView.getTag();
		}

		PrivateMsg item = (PrivateMsg) this.items.get(position);
		this.imageLoader.displayImage(item.getChatedUserHead(), holder.pic);
		holder.nickText.setText(item.getChatedUserNick());
		holder.contentText.setText(item.getLatestMsg());
		holder.timeText.setText(item.getChatedLastTime());

		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.VISIBLE);
		}
		
		holder.pic.setOnClickListener(new AvatarClickListener(this, item));
		// The old listener is detached before setChecked; otherwise restoring the state would run
		// it. For example, if a view is reused from selected item A for unselected item B,
		// setChecked(false) would let A's listener remove A from selectedItems.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedItems.contains(item));
		holder.checkBox.setOnCheckedChangeListener(new SelectCheckListener(this, item));
		holder.redirectIcon.setOnClickListener(new ChatClickListener(this, item));

		return convertView;
	}
	
}
