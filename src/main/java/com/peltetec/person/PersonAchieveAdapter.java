/*
 * Lists Achievement medals with image, name, description and content, recycling rows through
 * AchieveViewHolder tags. A status of "1" counts as finished: the button is enabled with an empty
 * label and a tap shares the medal via AchieveButtonListener; any other status shows
 * progress/total on a disabled button. The constructor casts its Context to PersonAchieveActivity
 * to reach the application as AppContext, which AchieveLoadThread later uses.
 */
package com.peltetec.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.Achievement;
import com.peltetec.ui.R;
import com.peltetec.ui.person.PersonAchieveActivity;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * 获得的勋章
 */
public final class PersonAchieveAdapter extends BaseAdapter {
	
	Context context = null;
	private LayoutInflater inflater = null;
	private List items = null;
	private AsyncImageLoader imageLoader;
	/**
	 * Package-private so AchieveLoadThread can call loadShareMessage on it through the listener.
	 */
	AppContext appContext = null;
	
	public PersonAchieveAdapter(Context context, List list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = list;
		
		// 获取容器全局变量
		appContext = (AppContext) ((PersonAchieveActivity)context).getApplication();
		
		imageLoader = AsyncImageLoader.getInstance();
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0090);
		imageLoader.setDefaultBitmap(defaultBitmap);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		AchieveViewHolder holder = null;
		// New rows are inflated with their views cached in a holder tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_chengjiu_listitem, null);
			holder = new AchieveViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_des);
			holder.content = (TextView) convertView.findViewById(R.id.tv_con);
			holder.descButton = (Button) convertView.findViewById(R.id.btn_des);
			
			convertView.setTag(holder);
		}
		else {
			holder = (AchieveViewHolder) convertView.getTag();
		}
		
		Achievement item = (Achievement)items.get(position);
		imageLoader.displayImage(item.getImageUrl(), holder.avatar);
		holder.nick.setText(item.getName());
		holder.desc.setText(item.getDesc());
		holder.content.setText(item.getContent());
		
		boolean finished = "1".equals(item.getStatus());
		if (!finished) {
			String progress = item.getProgress();
			String total = item.getTotal();
			
			// A progress of "3" and total of "10" shows "3/10"; a null value is printed as "null"
			// by string concatenation.
			holder.descButton.setText(progress + "/" + total);
			holder.descButton.setBackgroundResource(R.drawable.com_ico_0154);
			// A disabled button does not deliver clicks, and the listener also checks the same
			// finished flag.
			holder.descButton.setEnabled(false);
		}
		else {
			// Cleared because a recycled row may still show another medal's progress text.
			holder.descButton.setText("");
			holder.descButton.setBackgroundResource(R.drawable.com_ico_0155);
			holder.descButton.setEnabled(true);
		}
		
		holder.descButton.setOnClickListener(new AchieveButtonListener(this, finished, item));
		
		return convertView;
	}
}
