/*
 * For a click on any view it is attached to, calls ActivityHelper.getInstance and then the static
 * finishCurrentActivity, closing the screen through ActivityHelper.
 */
package com.peltetec.ui;

import android.view.View;

import com.peltetec.ActivityHelper;

final class MySinaClickListener implements View.OnClickListener {

    MySinaClickListener(MySinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityHelper.getInstance();
        ActivityHelper.finishCurrentActivity();
    }

    private final MySinaActivity activity;
}
