/*
 * Drives dragging and pinch-zoom of the ImageZoomDialog image through state shared with the
 * dialog: matrix, savedMatrix, startPoint, midPoint, scale and mode. A down event snapshots the
 * matrix and starts a drag (mode 1). A second finger whose spacing is above 10 starts a zoom (mode
 * 2), and any up event ends both (mode 0).
 */
package com.peltetec.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageZoomTouchListener implements View.OnTouchListener {
	final ImageZoomDialog dialog;

	ImageZoomTouchListener(ImageZoomDialog imagezoomdialog) {
		dialog = imagezoomdialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		ImageView imageview = (ImageView) view;
		// Masking with 0xff drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match
		// whichever finger caused them.
		switch (motionevent.getAction() & 0xff) {
			case MotionEvent.ACTION_DOWN: {
		    	dialog.savedMatrix.set(dialog.matrix);
				dialog.startPoint.set(motionevent.getX(), motionevent.getY());
		    	dialog.mode = 1; // 拖动
		    }
			break;
			case MotionEvent.ACTION_POINTER_DOWN: {
		    	dialog.scale = ImageZoomDialog.spacing(motionevent);
		    	if (dialog.scale > 10f) {
		    		dialog.savedMatrix.set(dialog.matrix);
		    		ImageZoomDialog.computeMidPoint(dialog.midPoint, motionevent);
		    		dialog.mode = 2; // 缩放
		    	}
			}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
		    {
		    	dialog.mode = 0;
		    }
			break;
			// Each move rebuilds the matrix from savedMatrix instead of accumulating changes. For
			// example, fingers going from 100 to 150 apart give a factor of 1.5 around midPoint.
			case MotionEvent.ACTION_MOVE: {
		    	if (dialog.mode == 1) {
		    		dialog.matrix.set(dialog.savedMatrix);
		    		dialog.matrix.postTranslate(motionevent.getX() - dialog.startPoint.x, motionevent.getY() - dialog.startPoint.y);
		    	} else if (dialog.mode == 2) {
		    		float f = ImageZoomDialog.spacing(motionevent);
		    		if (f > 10f) {
		    			dialog.matrix.set(dialog.savedMatrix);
		    			float f1 = f / dialog.scale;
		    			dialog.matrix.postScale(f1, f1, dialog.midPoint.x, dialog.midPoint.y);
		    		}
		    	}
			}
		}
		// Returning true consumes the gesture, so the view keeps receiving the move and up events
		// that this state machine needs.
		imageview.setImageMatrix(dialog.matrix);
		dialog.adjustMatrix();
		return true;
	}

}
