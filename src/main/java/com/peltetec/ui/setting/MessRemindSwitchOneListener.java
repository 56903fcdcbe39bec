/*
 * Mirrors the first sub-switch into switchStates[1], 1 for on and 0 for off. The value is only
 * stored here and is read later by the upload thread and the result handler.
 */
package com.peltetec.ui.setting;

import com.peltetec.widget.view.SwitchListener;

final class MessRemindSwitchOneListener implements SwitchListener {
    final SetMessRemindActivity activity;

    MessRemindSwitchOneListener(SetMessRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean on) {
        if (on) {
            this.activity.switchStates[1] = 1;
        } else {
            this.activity.switchStates[1] = 0;
        }
    }
}
