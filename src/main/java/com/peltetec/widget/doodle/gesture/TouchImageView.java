/*
 * Shows one bitmap through a matrix that touch gestures edit: one finger moves it, two fingers
 * scale and rotate it about their starting midpoint. Each gesture start copies displayMatrix into
 * savedMatrix. Each move rebuilds workMatrix from that snapshot plus the total change since the
 * start, and copies it to displayMatrix only when checkBounds accepts it. onDraw draws the bitmap
 * through displayMatrix, and the screen size read in the constructor sets the bounds test.
 */
package com.peltetec.widget.doodle.gesture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可单指拖动、双指缩放和旋转的图片视图。
 */
public final class TouchImageView extends ImageView {
	/**
	 * First-pointer position at ACTION_DOWN; drag offsets are measured from here, not from the
	 * previous event.
	 */
	float startX = 0;
	float startY = 0;
	// Main bitmap
	Bitmap bitmap;

	PointF anchorPoint = new PointF();
	PointF midPoint = new PointF();

	/**
	 * Finger spacing and angle captured at the second pointer down; later moves divide by and
	 * subtract from them.
	 */
	float startDistance = 1f;
	float startAngle = 0;

	// used to draw bitmap
	Matrix displayMatrix = new Matrix();

	// used for calculations
	Matrix workMatrix = new Matrix();

	// used to store last state
	Matrix savedMatrix = new Matrix();

	/**
	 * mode decides whether ACTION_MOVE drags, pinches or does nothing.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	boolean outOfBounds = false;

	/**
	 * Screen size in pixels from the activity's default display; only checkBounds uses it.
	 */
	int screenWidth;
	int screenHeight;

	public TouchImageView(Activity con, Bitmap bmp) {
		super(con);
		this.bitmap = bmp;
		Display display = con.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// An identity matrix, so the bitmap first appears unscaled at the view's top-left.
		displayMatrix = new Matrix();
	}

	/**
	 * Needs at least two pointers, since it reads pointer indices 0 and 1.
	 */
	private static float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Returns degrees in (-180, 180]; a jump of 360 when the fingers cross that seam yields the
	 * same rotation.
	 */
	private static float getAngle(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Maps the four bitmap corners through the affine part of workMatrix. It rejects the matrix if
	 * the top edge is shorter than a third or longer than three times the screen width, e.g.
	 * outside 360–3240 px on a 1080 px screen. It also rejects it when all four corners lie in the
	 * left, right, top or bottom third of the screen.
	 */
	private boolean checkBounds() {
		boolean outOfBounds = false;
		float[] mtx = new float[9];
		workMatrix.getValues(mtx);

		float tlx = (0 * mtx[0] + 0 * mtx[1] + mtx[2]);
		float tly = (0 * mtx[3] + 0 * mtx[4] + mtx[5]);
		float trx = (bitmap.getWidth() * mtx[0] + 0 * mtx[1] + mtx[2]);
		float try_ = (bitmap.getWidth() * mtx[3] + 0 * mtx[4] + mtx[5]);
		float blx = (0 * mtx[0] + bitmap.getHeight() * mtx[1] + mtx[2]);
		float bly = (0 * mtx[3] + bitmap.getHeight() * mtx[4] + mtx[5]);
		float brx = (bitmap.getWidth() * mtx[0] + bitmap.getHeight() * mtx[1] + mtx[2]);
		float bry = (bitmap.getWidth() * mtx[3] + bitmap.getHeight() * mtx[4] + mtx[5]);

		double distance = Math.sqrt((tlx - trx) * (tlx - trx) + (tly - try_) * (tly - try_));
		if (distance < (screenWidth / 3) || distance > (screenWidth * 3))
			outOfBounds = true;

		else if ((tlx < (screenWidth / 3)) && (trx < (screenWidth / 3)) && (blx < (screenWidth / 3))
		        && (brx < (screenWidth / 3)))
			outOfBounds = true;

		else if ((tlx > ((screenWidth * 2) / 3)) && (trx > ((screenWidth * 2) / 3)) && (blx > ((screenWidth * 2) / 3))
		        && (brx > ((screenWidth * 2) / 3)))
			outOfBounds = true;

		else if ((tly < (screenHeight / 3)) && (try_ < (screenHeight / 3)) && (bly < (screenHeight / 3))
		        && (bry < (screenHeight / 3)))
			outOfBounds = true;

		else if ((tly > ((screenHeight * 2) / 3)) && (try_ > ((screenHeight * 2) / 3)) && (bly > ((screenHeight * 2) / 3))
		        && (bry > ((screenHeight * 2) / 3)))
			outOfBounds = true;

		return outOfBounds;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Anti-aliasing and bitmap filtering smooth the image when the matrix scales or rotates
		// it.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.save();
		canvas.drawBitmap(bitmap, displayMatrix, null);
		canvas.restore();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer index bits so POINTER_DOWN and POINTER_UP match regardless
		// of which finger moved.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// primary pointer down
				mode = DRAG;
				startX = event.getX();
				startY = event.getY();
				savedMatrix.set(displayMatrix);
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; the remaining finger does not drag until a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				// pointer up
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// secondary pointer down - zoom
				mode = ZOOM;
				startDistance = getSpacing(event);
				startAngle = getAngle(event);
				savedMatrix.set(displayMatrix);
				// The pivot is fixed at the pinch start, so scaling and rotation stay anchored
				// even as the fingers move.
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					workMatrix.set(savedMatrix);
					float dx = event.getX() - startX;
					float dy = event.getY() - startY;
					workMatrix.postTranslate(dx, dy);
					outOfBounds = checkBounds();

					// A rejected matrix leaves displayMatrix at its last accepted state; the
					// redraw still happens.
					if (!outOfBounds)
						displayMatrix.set(workMatrix);
					invalidate();
				} else if (mode == ZOOM) {
					float dists = getSpacing(event);
					float angle = getAngle(event);
					float rot = angle - startAngle;
					float scale = (dists / startDistance);
					workMatrix.set(savedMatrix);
					// Scale is the ratio to the starting spacing, e.g. fingers moving from 200 to
					// 300 px apart give 1.5.
					workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					workMatrix.postRotate(rot, midPoint.x, midPoint.y);
					outOfBounds = checkBounds();
					if (!outOfBounds)
						displayMatrix.set(workMatrix);
					invalidate();
				}
				break;
		}
		// Consuming every event keeps later MOVE and UP events coming to this view.
		return true;
	}
}
