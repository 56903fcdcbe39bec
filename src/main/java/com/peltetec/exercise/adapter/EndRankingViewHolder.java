/*
 * Caches a ranking cell's avatar and nickname views in its tag.
 */
package com.peltetec.exercise.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EndRankingViewHolder {
	public ImageView	avatar	= null; // 头像
	public TextView		nick	= null; // 昵称

}
