/*
 * Holds the avatar and nickname views of one relation row for reuse by PersonRelationAdapter.
 */
package com.peltetec.work.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PersonRelationViewHolder
{
    public ImageView avatar = null;
    public TextView  nick = null;
}
