/*
 * Cancels the dialog when its button is pressed; the stored activity reference is never read by
 * onClick.
 */
package com.peltetec.ui.exercise;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ExerciseWorkingInfoActivity activity;

    CancelClickListener(ExerciseWorkingInfoActivity exerciseWorkingInfoActivity) {
        this.activity = exerciseWorkingInfoActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
