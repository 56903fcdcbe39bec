/*
 * Holds the icon view that PicGridAdapter caches in a row's tag.
 */
package com.peltetec.doodle.adapter;

import android.widget.ImageView;

final class PicViewHolder {
	public ImageView	icon;
	
}
