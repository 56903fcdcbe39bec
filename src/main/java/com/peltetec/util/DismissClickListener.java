/*
 * On a button press, only dismisses the dialog, without calling back into the helper.
 */
package com.peltetec.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

  final DialogHelper helper;

  DismissClickListener(DialogHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
  
};
