package com.peltetec.util;

import android.content.DialogInterface;

/**
 * Positive button: dismisses the dialog, then finishes the current activity through the helper.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

  final DialogHelper helper;

  PositiveClickListener(DialogHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    helper.finishCurrentActivity();
  }
  
};
