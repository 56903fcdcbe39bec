/*
 * Routes clicks on the reminder settings screen. The back view closes the current activity, the OK
 * button asks the activity to save its settings, and any other id is ignored.
 */
package com.peltetec.ui.setting;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;

final class MessRemindClickListener implements View.OnClickListener {
    final SetMessRemindActivity activity;

    MessRemindClickListener(SetMessRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back closes this screen.
                ActivityHelper.finishCurrentActivity();
                return;
            case R.id.btn_ok:
                this.activity.saveSettings();
                return;
            default:
                return;
        }
    }
}
