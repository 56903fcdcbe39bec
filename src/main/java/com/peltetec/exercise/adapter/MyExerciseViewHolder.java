/*
 * Caches one MyExerciseAdapter row's cover, name, content, redirect button and status icon views
 * in the row's tag.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class MyExerciseViewHolder {
	public ImageView		cover			= null; // 瓜分活动封面
	public TextView			nick			= null; // 昵称
	public TextView			content			= null; // 内容
	public ImageButton		redirectButton	= null; // 快速重定向按钮
	public ImageView		statusIcon		= null; // 该瓜分活动状态图标

}
