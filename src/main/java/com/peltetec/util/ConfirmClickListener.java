/*
 * On any button press, whatever its which value, dismisses the dialog and then invokes the
 * helper's finish callback.
 */
package com.peltetec.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

  final DialogHelper helper;

  ConfirmClickListener(DialogHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    helper.callFinishCallback();
  }
  
}
