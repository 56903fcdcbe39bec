/*
 * Confirm-button handler for a dialog: forwards the stored activity and the clicked dialog to the
 * activity's static deleteCurrent, and ignores which button index was pressed.
 */
package com.peltetec.ui.exercise;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ExerciseWorkingInfoActivity activity;

    DeleteConfirmListener(ExerciseWorkingInfoActivity exerciseWorkingInfoActivity) {
        this.activity = exerciseWorkingInfoActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ExerciseWorkingInfoActivity.deleteCurrent(this.activity, dialogInterface);
    }
}
