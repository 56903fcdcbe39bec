/*
 * Binds a list of PersonRelation objects to find_listitem rows of a ListView, one row per entry.
 * The constructor gets the image loader from AsyncImageLoader.getInstance and gives it a default
 * bitmap. getView reuses recycled rows through a FindViewHolder kept in the view tag. It then
 * starts the avatar load, sets the nickname and picks the follow icon.
 */
package com.peltetec.adapter.friend;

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
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.util.List;

/**
 * Adapter for found users; each row shows a PersonRelation's avatar, nickname and follow-state icon.
 * Items must be PersonRelation objects, or the cast in getView throws.
 */
public final class FindListAdapter extends BaseAdapter {
		
	private Context context;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader = null;
	/**
	 * Stored by reference, not copied. getCount and getView therefore see the caller's later
	 * changes once the adapter is notified.
	 */
	private List items;
	
	public FindListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		
		// Decoded once when the adapter is built and handed to the image loader as its default
		// bitmap.
		Bitmap common = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0089);
		this.imageLoader = AsyncImageLoader.getInstance();
		this.imageLoader.setDefaultBitmap(common);
	}

	@Override
	public int getCount() {
		// items must be non-null, and each index below this count must hold a PersonRelation for
		// getView's cast.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		
		FindViewHolder fvh = null;
		
		if (arg1 == null) {
			// Inflating with a null parent means the ListView's layout params are not applied at
			// inflate time.
			arg1 = inflater.inflate(R.layout.find_listitem, null);
			fvh = new FindViewHolder();
			fvh.avatarView = (ImageView)arg1.findViewById(R.id.iv_avatar);
			fvh.nickView = (TextView)arg1.findViewById(R.id.tv_nick);
			fvh.relationButton = (ImageButton)arg1.findViewById(R.id.btn_relation);
			
			// The holder is stored in the tag so that a recycled row, arriving as a non-null arg1,
			// skips the three findViewById lookups.
			arg1.setTag(fvh);
		} else {
			fvh = (FindViewHolder)arg1.getTag();
		}
		
		// A recycled row still shows the previous item's data, so every field below is set again
		// on every call.
		PersonRelation findUser = (PersonRelation)items.get(arg0);
		
		//头像
		imageLoader.displayImage(findUser.getHead(), fvh.avatarView);

		//昵称
		fvh.nickView.setText(findUser.getNick());
		
		//关注状态
		if ("0".equals(findUser.getIsFollow())) { //未关注
			fvh.relationButton.setImageResource(R.drawable.com_ico_0137);
		} else { //已关注
			// Reached for any isFollow other than exactly "0", null included; the constant-first
			// equals cannot throw on null.
			fvh.relationButton.setImageResource(R.drawable.com_ico_0124);
		}
		
		/* 头像 */
		fvh.avatarView.setOnClickListener(new FindAvatarClickListener(this));
		
		// Each bind also replaces the avatar listener left on a recycled row with a new one tied
		// to this adapter.
		return arg1;
	}

}
