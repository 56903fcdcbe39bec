/*
 * Caches one PropStoreAdapter row's image, text views and clickable layout, kept in the row view's
 * tag.
 */
package com.peltetec.adapter.shop;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PropViewHolder {
	public ImageButton pic = null;
	public TextView descText = null;
	public TextView nickText = null;
	public TextView priceText = null;
	public RelativeLayout itemLayout = null;
}
