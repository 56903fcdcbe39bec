/*
 * When the dialog is cancelled, dismisses it and then runs the helper's finish callback, the same
 * ending a confirm press gets.
 */
package com.peltetec.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnCancelListener {

  final DialogHelper helper;

  CancelClickListener(DialogHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    dialogInterface.dismiss();
    helper.callFinishCallback();
  }
  
}
