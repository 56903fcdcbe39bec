/*
 * Shows a private chat as rows of PrivateMsgContent, each drawn on the left for the other person
 * or on the right for the session user according to getIsCommsg. The other person's nick and
 * avatar come from the constructor arguments; the right side's are read from
 * AppContext.userSession when the adapter is built. Every row's avatar gets a ChatAvatarListener
 * that opens the tapped person's profile.
 */
package com.peltetec.person;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.PrivateMsgContent;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;

/**
 * 消息列表适配器
 */
public final class ChatAdapter extends BaseAdapter {
	
	private LinkedList items = null;
	private LayoutInflater inflater = null;
	private String leftNick = null;
	private String leftAvatar = null;
	private String rightNick = null;
	private String rightAvatar = null;
	private String userId = null;
	
	private AsyncImageLoader imageLoader = null;
	
	Context context = null;
	
	// 指定的构造器
	public ChatAdapter(Context context, LinkedList list, String name, String avatar) {
		this.context = context;
		items = list;
		inflater = LayoutInflater.from(context);
		this.leftAvatar = avatar;
		this.leftNick = name;
		
		// Read once here, so changes to the session user's nick or avatar afterwards do not reach
		// this adapter.
		final User user = AppContext.userSession;
		this.userId = user.getUid();
		this.rightNick = user.getNick();
		this.rightAvatar = user.getHeadSmall();
		
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ico_0013));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() { // 指定获得布局的类型
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PrivateMsgContent item = (PrivateMsgContent) items.get(position);
		// Only "0" puts a message on the left as the other person's; any other value, including
		// null, puts it on the right.
		final boolean isLeft = "0".equals(item.getIsCommsg()) ? true : false;
		
		// A fresh layout matching the side is inflated on every call, whatever convertView holds,
		// so a row never keeps the other side's layout.
		if (isLeft == false) {
			convertView = inflater.inflate(R.layout.person_chat_listitem_msg_text_right, null);
		}
		else {
			convertView = inflater.inflate(R.layout.person_chat_listitem_msg_text_left, null);
		}
		
		// The holder is not stored as a tag; it only groups this call's lookups.
		final ChatViewHolder holder = new ChatViewHolder();
		holder.sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
		holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
		holder.chatContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		holder.userHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
		holder.isLeft = isLeft;
		
		holder.sendTime.setText(item.getMsgAddTime());
		if (isLeft) { // 对方
			holder.userName.setText(leftNick);
			imageLoader.displayImage(leftAvatar, holder.userHead);
		}
		else { // 本人
			holder.userName.setText(rightNick);
			imageLoader.displayImage(rightAvatar, holder.userHead);
		}
		
		holder.chatContent.setText(item.getMsgContent());
		
		// 点击头像，查看个人信息
		holder.userHead.setOnClickListener(new ChatAvatarListener(this, isLeft, item));
		
		return convertView;
	}
}
