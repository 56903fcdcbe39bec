/*
 * Receives ImageLoadThread's result for an ImageZoomDialog on the handler's thread. A message with
 * what == 1 and a non-null bitmap installs the image, fits and adjusts the dialog's matrix, flips
 * the view switcher and shows the save button. Anything else shows the error text given at
 * construction and finishes the current activity.
 */
package com.peltetec.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.util.ToastUtil;

final class ImageLoadHandler extends Handler {
	final ImageZoomDialog dialog;
	private final String errorMessage;

	ImageLoadHandler(ImageZoomDialog imagezoomdialog, String s) {
		dialog = imagezoomdialog;
		errorMessage = s;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			if (message.obj != null) {
				dialog.bitmap = (Bitmap) message.obj;
				dialog.imageView.setImageBitmap(dialog.bitmap);
				dialog.fitImage();
				dialog.adjustMatrix();
				dialog.imageView.setImageMatrix(dialog.matrix);
				dialog.viewSwitcher.showNext();
				dialog.saveButton.setVisibility(View.VISIBLE);
				return;
			}
		}
		ToastUtil.show(dialog, errorMessage);
		ActivityHelper.getInstance().finishCurrentActivity();
	}
}
