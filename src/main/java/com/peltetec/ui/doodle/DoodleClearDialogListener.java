/*
 * Handles the clear-canvas dialog button. It removes any overlay from the paint view, reloads the
 * saved step image into the paint view, and resets DoodleActivity's drawing counters.
 */
package com.peltetec.ui.doodle;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

final class DoodleClearDialogListener implements
		DialogInterface.OnClickListener {
	final DoodleActivity activity;
	
	DoodleClearDialogListener(DoodleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 清空画布的内容
		if (activity.drawCount != 0 && activity.overlayLayout.isShown()) {
			activity.overlayLayout.removeAllViews();
			activity.paintViewLayout
					.removeView(activity.overlayLayout);
			activity.paintView.invalidate();
		}

		Bitmap tempBitmap = null;
		final String StepPath[] = activity.prepareSavePath();
		// A first entry of "false" skips the reload; otherwise the file named by the second entry
		// is decoded, and a missing file passes null to loadBitmap.
		if (!"false".equals(StepPath[0])) {
			final String tempFileName = StepPath[1];
			final File tryTemp = new File(tempFileName);
			if (tryTemp.exists()) {
				tempBitmap = BitmapFactory.decodeFile(tempFileName);
			}
			activity.paintView.loadBitmap(tempBitmap);
		}

		// These resets run whether or not a reload happened.
		DoodleActivity.dirtyFlag = 0; // 清空图片
		activity.undoCount = 0; // 撤销次数
		activity.drawCount = 0;
		activity.currentPosition = -1;

	}

}
