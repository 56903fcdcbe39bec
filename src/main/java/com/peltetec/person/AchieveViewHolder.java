/*
 * Caches one medal row's child views; PersonAchieveAdapter stores it as the row's tag to avoid
 * repeated lookups.
 */
package com.peltetec.person;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder视图包含对象 
 */
final class AchieveViewHolder  {
	public ImageView avatar = null;
	public TextView nick = null;
	public TextView desc = null;
	public TextView content = null;
	public Button descButton = null;
}
