/*
 * Lists PersonRelation users with avatar and nick, recycling rows through RelationViewHolder tags.
 * The relation button appears only when the adapter was built with showRelation, and its icon
 * depends on whether isFollow is "0". Tapping the avatar opens that user's profile through
 * RelationAvatarListener.
 */
package com.peltetec.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.PersonRelation;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * 关系列表
 */
public final class RelationAdapter extends BaseAdapter {
	
	Context context = null;
	private LayoutInflater inflater = null;
	private List items = null;
	private String mode = "1";
	private AsyncImageLoader imageLoader = null;
	
	private boolean showRelation = false; // 是否显示关系按钮
	
	// 构造器，初始化
	public RelationAdapter(Context context, List list, String mode, boolean showRelation) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = list;
		this.mode = mode;
		this.showRelation = showRelation;
		
		Bitmap defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0089);
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(defaultBitmap);
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelationViewHolder holder = null;
		
		// With no row to recycle, a row is inflated and its views cached in a holder tag;
		// otherwise the tagged holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_relation_listitem, null);
			holder = new RelationViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.relationButton = (ImageButton) convertView.findViewById(R.id.btn_relation);
			
			convertView.setTag(holder);
		}
		else {
			holder = (RelationViewHolder) convertView.getTag();
		}
		
		if (showRelation) {
			holder.relationButton.setVisibility(View.VISIBLE);
		}
		else {
			// GONE rather than INVISIBLE, so the hidden button takes no space in the row.
			holder.relationButton.setVisibility(View.GONE);
		}
		
		final PersonRelation item = (PersonRelation)items.get(position);
		imageLoader.displayImage(item.getHead(), holder.avatar);
		holder.nick.setText(item.getNick());
		
		String isFollow = item.getIsFollow();
		final String relationUserId = item.getUid();
		
		// Only "0" selects the first icon; any other isFollow, including null, selects the second.
		if ("0".equals(isFollow)) {
			holder.relationButton.setImageResource(R.drawable.com_ico_0137);
		}
		else {
			holder.relationButton.setImageResource(R.drawable.com_ico_0124);
		}
		
		// 头像的点击做跳转，跳转到个人信息的页面
		holder.avatar.setOnClickListener(new RelationAvatarListener(this, relationUserId));
		
		return convertView;
	}
}
