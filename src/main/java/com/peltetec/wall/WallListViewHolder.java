/*
 * Caches the four child views of one wall list cell for WallListAdapter's reuse through the view
 * tag.
 */
package com.peltetec.wall;

import android.widget.ImageView;
import android.widget.TextView;

final class WallListViewHolder {
	public ImageView image;
	public ImageView thumbnail;
	public ImageView badge;
	public TextView title;
}
