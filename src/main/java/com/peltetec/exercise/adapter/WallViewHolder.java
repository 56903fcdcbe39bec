/*
 * Caches a wall cell's work image, author thumbnail and title views for WallGridAdapter.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WallViewHolder {
	public ImageView	photo	= null; // 作品
	public ImageView	thumb	= null; // 作者头像
	public TextView		content	= null; // 内容
}
