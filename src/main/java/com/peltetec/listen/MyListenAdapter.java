/*
 * Binds saved ChatMessage items to mylisten_listitem rows and wires each row's buttons to this
 * package's listener classes. getView shows edit controls or normal controls. In normal mode the
 * download and play layouts swap on the item's download state, and the row whose id matches
 * playingId is marked. The listeners and handlers reach back into the package-level fields here:
 * DownloadThread raises downloadingCount and DownloadResultHandler lowers it.
 */
package com.peltetec.listen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.ChatMessage;
import com.peltetec.util.BitmapLoader;
import com.peltetec.ui.R;

import java.io.File;
import java.util.List;

/**
 * 列表数据适配器
 */
public final class MyListenAdapter extends BaseAdapter {

	/** Activity */
	Activity activity = null;
	/** APP上下文 */
	Context context = null;
	
	private LayoutInflater inflater = null;

	/**
	 * Shared by reference with the caller. DeleteResultHandler removes from it and
	 * DownloadResultHandler updates its entries, which must be ChatMessage.
	 */
	List items = null;
	private boolean editMode = false;
	
	// 获取缓存管理者
	AppContext appContext = null;
	
	/**
	 * "0" means nothing is playing. getView marks no row while the field holds "0", even an item
	 * whose id is "0".
	 */
	String playingId = "0";
	
	// 最大同时下载线程数
	int maxConcurrentDownloads = 2;
	
	/**
	 * Count of running downloads. DownloadClickListener locks on this object and compares it with
	 * maxConcurrentDownloads.
	 */
	Integer downloadingCount = 0;
	
	/**
	 * activity must be non-null. Only its application context is kept, and it must be an
	 * AppContext for the cast to appContext.
	 */
	public MyListenAdapter(Activity activity, List items, boolean editMode) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.editMode = editMode;
		
		/* 获取缓存管理者 */
		appContext = (AppContext) this.context.getApplicationContext();
		
	}

	/**
	 * Affects only rows bound after the call; the list is not refreshed here.
	 */
	public final void setPlayingId(String playingId) {
		this.playingId = playingId;
	}
	
	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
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

		ListenViewHolder holder = null;

		if (convertView == null) {
			// 获取Layout布局
			convertView = inflater.inflate(R.layout.mylisten_listitem, null);
			// 本地缓存
			holder = new ListenViewHolder();

			// 标题
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_nick);
			// 转向
			holder.redirectButton = (ImageButton) convertView
					.findViewById(R.id.ib_redirect);

			// 下载
			holder.downloadLayout = ((RelativeLayout) convertView
					.findViewById(R.id.rl_download));
			holder.downloadButton = (ImageButton) convertView
					.findViewById(R.id.ib_download);
			holder.downloadText = ((TextView) convertView
					.findViewById(R.id.tv_download));

			// 播放/暂停
			holder.playLayout = ((RelativeLayout) convertView
					.findViewById(R.id.rl_play));
			holder.playButton = ((ImageButton) convertView
					.findViewById(R.id.ib_play));
			holder.playText = ((TextView) convertView
					.findViewById(R.id.tv_play));

			// 删除
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.ib_del);

			// 图片
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.iv_pic);

			// The tag lets a recycled convertView skip all ten findViewById lookups above.
			convertView.setTag(holder);

		} else {
			holder = (ListenViewHolder) convertView.getTag();
		}

		// 从列表中获取媒体文件对象
		ChatMessage saveItem = ((ChatMessage) this.items.get(position));

		// 标题
		holder.titleView.setText(saveItem.getExerName());
		// 播放按钮
		if (!"0".equals(this.playingId) && this.playingId.equals(saveItem.getActId())) {
			// Example: playingId "17" and item id "17" take this branch. playingId "0" always
			// takes the else branch.
			holder.playButton.setBackgroundResource(R.drawable.com_ico_play1);
		} else {
			holder.playButton.setBackgroundResource(R.drawable.com_ico_pause1);
		}

		// 总览状态
		if (this.editMode) {
			// 编辑模式
			holder.downloadLayout.setVisibility(View.GONE);
			holder.playLayout.setVisibility(View.GONE);

			holder.deleteButton.setVisibility(View.VISIBLE);

			// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the other
			// controls.
			holder.redirectButton.setVisibility(View.INVISIBLE);
		} else {
			// 正常模式
			// 下载是否已经完成
			if ("0".equals(saveItem.getDownloadState())) {
				// 未下载
				holder.downloadLayout.setVisibility(View.VISIBLE);
				holder.playLayout.setVisibility(View.GONE);
			} else {
				// 已下载
				holder.downloadLayout.setVisibility(View.GONE);
				// Any download state other than exactly "0", null included, shows the play
				// controls.
				holder.playLayout.setVisibility(View.VISIBLE);
			}

			holder.deleteButton.setVisibility(View.GONE);

			holder.redirectButton.setVisibility(View.VISIBLE);

		}

		// 本地缩略图
		File imgThumb = new File(saveItem.getThumbPath());
		// Set first so a recycled row never keeps the previous item's thumbnail when this file is
		// missing or fails to decode.
		holder.pictureView.setImageResource(R.drawable.com_pho_0096);
		if (imgThumb.exists()) {
			// 本地缩略图加载
			Bitmap imgBitMap = BitmapLoader.loadBitmap(saveItem.getThumbPath());
			if (imgBitMap != null) {
				holder.pictureView.setImageBitmap(imgBitMap);
			} else {
				// 默认图
				holder.pictureView.setImageResource(R.drawable.com_pho_0096);
			}
		}

		/* 标题点击事件  */
		holder.titleView.setOnClickListener(new ExerciseTitleClickListener(this, saveItem));

		/* 重定向事件  */
		holder.redirectButton.setOnClickListener(new ExerciseRedirectClickListener(this, saveItem));
		
		/* 下载点击事件 */
		Handler progressHandler = new DownloadProgressHandler(this, holder.downloadText, holder.downloadLayout, holder.playLayout);
		// Each bind makes new listeners and a new progress handler for this row's views. These
		// replace the ones on a recycled row. The position is captured for DownloadResultHandler's
		// later update.
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this, holder.downloadLayout, holder.playLayout,
				position, holder.playButton, saveItem, progressHandler));
		/* 播放点击事件  */
		holder.playButton.setOnClickListener(new PlayClickListener(this, saveItem, holder.playButton));

		/* 删除点击事件  */
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, saveItem));

		return convertView;
	}

}
