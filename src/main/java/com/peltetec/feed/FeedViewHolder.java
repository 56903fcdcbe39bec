/*
 * Caches the four child views of one feed row so FeedAdapter can reuse them from the row's tag.
 */
package com.peltetec.feed;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedViewHolder {
	public ImageView avatar = null;
	public TextView nick = null;
	public ImageView workImage = null;
	public TextView content = null;
}
