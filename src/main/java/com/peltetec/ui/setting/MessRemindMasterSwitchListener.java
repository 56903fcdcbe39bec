/*
 * Keeps switchStates[0] in step with the master switch. Turning it on sets only that entry to 1;
 * turning it off also zeros entries 1 and 2, and turning it back on does not restore them.
 */
package com.peltetec.ui.setting;

import com.peltetec.widget.view.SwitchListener;

final class MessRemindMasterSwitchListener implements SwitchListener {
    final SetMessRemindActivity activity;

    MessRemindMasterSwitchListener(SetMessRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean on) {
        if (on) {
            this.activity.switchStates[0] = 1;
            return;
        }
        this.activity.switchStates[0] = 0;
        this.activity.switchStates[1] = 0;
        this.activity.switchStates[2] = 0;
    }
}
