/*
 * Caches one PropTypeAdapter row's icon, name and clickable layout, kept in the row view's tag.
 */
package com.peltetec.adapter.shop;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PropTypeViewHolder {
	public ImageView icon = null;
	public TextView nameText = null;
	public RelativeLayout itemLayout = null; 
}
