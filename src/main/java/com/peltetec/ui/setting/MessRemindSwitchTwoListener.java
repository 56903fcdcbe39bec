/*
 * Mirrors the second sub-switch into switchStates[2], 1 for on and 0 for off. The value is only
 * stored here and is read later by the upload thread and the result handler.
 */
package com.peltetec.ui.setting;

import com.peltetec.widget.view.SwitchListener;

final class MessRemindSwitchTwoListener implements SwitchListener {
    final SetMessRemindActivity activity;

    MessRemindSwitchTwoListener(SetMessRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean on) {
        if (on) {
            this.activity.switchStates[2] = 1;
        } else {
            this.activity.switchStates[2] = 0;
        }
    }
}
