/*
 * Caches one MyPropAdapter row's child views, kept in the row's tag so they are looked up once.
 */
package com.peltetec.adapter.shop;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class MyPropViewHolder {
	
	public CheckBox checkBox = null;
	public ImageView pic = null;
	public TextView nameText = null;
	public TextView descText = null;
	public ImageView downloadIcon = null;
	
}
