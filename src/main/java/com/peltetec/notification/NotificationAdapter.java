/*
 * Binds a list of Notification2 items to list rows, recycling inflated rows through a
 * NotificationViewHolder stored as each row's tag. Each bind loads the avatar through
 * AsyncImageLoader, fills content and time, and attaches NotificationAvatarListener and
 * NotificationItemListener, which reach back to this adapter's context and appContext fields. The
 * constructor casts its Context to SlidingActivity, so it must be given that activity or a
 * subclass. Type codes "1", "2", "3", "4" and "51" mark a special notification whose avatar gets
 * no click listener.
 */
package com.peltetec.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.Notification2;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * 提醒列表适配器
 */
public final class NotificationAdapter extends BaseAdapter {
	
	/**
	 * Package-private so the listeners and NotificationHandler in this package can start
	 * activities and show toasts with it.
	 */
	Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Raw list; getView casts each element to Notification2, so any other element type fails
	 * there.
	 */
	private List items = null;
	private AsyncImageLoader imageLoader;
	/**
	 * NotificationLoadThread calls markMessagesRead on this object.
	 */
	AppContext appContext = null;
	
	// 构造器，初始化
	public NotificationAdapter(Context context, List list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = list;
		
		// 获取容器全局变量
		appContext = ((SlidingActivity)context).appContext;

		imageLoader = AsyncImageLoader.getInstance();
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0089);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder = null;
		
		// With no row to recycle, a new row is inflated and its child views are looked up once and
		// cached in a holder tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notification_listitem, null);
			
			holder = new NotificationViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.notiLayout = (RelativeLayout) convertView.findViewById(R.id.rl_noti);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_notifaction_item);
			
			convertView.setTag(holder);
		}
		else {
			holder = (NotificationViewHolder) convertView.getTag();
		}
		
		holder.nick.setVisibility(View.INVISIBLE);
		
		final Notification2 item = (Notification2)items.get(position);
		imageLoader.displayImage(item.getAvatarUrl(), holder.avatar);
		holder.content.setText(item.getContent());
		holder.time.setText(item.getTime());
		
		// 特殊的提醒，头像不可点击
		boolean isSpeical = ("1".equals(item.getType()) || "2".equals(item.getType()) || 
				"3".equals(item.getType()) || "4".equals(item.getType()) || "51".equals(item.getType()));
		if (!isSpeical) {
			// 点击头像，查看个人信息
			holder.avatar.setOnClickListener(new NotificationAvatarListener(this, item));
		}
		else {
			// Clearing matters because a recycled row may still carry the avatar listener of an
			// earlier non-special item.
			holder.avatar.setOnClickListener(null);
		}
		
		// 按状态设置背景色
		if ("1".equals(item.getIsRead())) {
			// An isRead of "1" gives light grey; any other value, including null, gives white.
			holder.itemLayout.setBackgroundResource(R.color.lightgrey);
		}
		else {
			holder.itemLayout.setBackgroundResource(R.color.white);
		}
		
		// 点击进入提醒详情
		holder.notiLayout.setOnClickListener(new NotificationItemListener(this, item, isSpeical));
		
		return convertView;
	}
}
