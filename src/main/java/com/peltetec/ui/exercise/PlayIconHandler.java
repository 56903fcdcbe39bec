/*
 * Switches the listen button between its cancel and insert icons according to a status code.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;

import com.peltetec.ui.R;

final class PlayIconHandler extends Handler {
    final ExerciseDetailActivity_shipin_demo activity;

    PlayIconHandler(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        this.activity = activity_shipin_demo;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // What 1, which FavoriteStatusThread posts for a saved item, marks the item as not
            // insertable; every other value, including -1 for an error, falls to the insert state.
            case 1:
                this.activity.canInsertListen = false;
                this.activity.listenButton.setBackgroundResource(R.drawable.com_ico_cancel_listen);
                break;
            default:
                this.activity.canInsertListen = true;
                this.activity.listenButton.setBackgroundResource(R.drawable.com_ico_insert_listen);
                break;
        }
        super.handleMessage(message);
    }
}
