/*
 * Caches the child views of a mylisten_listitem row so MyListenAdapter can rebind recycled rows.
 * The download and play groups each hold a layout, a button and a text. The adapter swaps the two
 * layouts by visibility.
 */
package com.peltetec.listen;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ListenViewHolder {
	
	/** 标题 */
	public TextView titleView = null;
	/** 转向按钮 */
	public ImageButton redirectButton = null;
	/** 下载 */
	public RelativeLayout downloadLayout = null;
	public ImageButton downloadButton = null;
	public TextView downloadText = null;
	/** 播放暂停 */
	RelativeLayout playLayout = null;
	ImageButton playButton = null;
	TextView playText = null;
	/** 删除 */
	public ImageButton deleteButton = null;
	/** 图片 */
	ImageView pictureView = null;
}
