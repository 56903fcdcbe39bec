/*
 * Caches an exercise cell's root, cover, name, description and status views, so recycled cells
 * skip findViewById.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ExerciseGridViewHolder {
	public RelativeLayout	root	= null; // 根视图
	public ImageView		work	= null; // 活动封面图标
	public TextView			name	= null; // 活动名称
	public TextView			desc	= null; // 活动描述
	public ImageView		status	= null; // 状态图标

}
