package com.peltetec.work.adapter;

import android.widget.ImageView;

/**
 * Holds the avatar view of one like row, stored as the row's tag so findViewById is skipped on
 * reuse.
 */
final class LikeViewHolder
{
    public ImageView avatar = null;
}
