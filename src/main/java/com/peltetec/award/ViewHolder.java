/*
 * Holds the child views of one award row, so findViewById runs only when the row is inflated.
 */
package com.peltetec.award;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView icon = null;
    public TextView nameView = null;
    public TextView rankView = null;
    public TextView extraView = null;
    public ImageView statusView = null;
}
