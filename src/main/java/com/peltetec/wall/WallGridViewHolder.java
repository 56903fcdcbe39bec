/*
 * Caches the four child views of one wall grid cell for WallAdapter's reuse through the view tag.
 */
package com.peltetec.wall;

import android.widget.ImageView;
import android.widget.TextView;

final class WallGridViewHolder {
	public ImageView image;
	public ImageView thumbnail;
	public ImageView badge;
	public TextView title;
}
