/*
 * Draws an on/off slide switch from bitmaps and handles its own touches. loadBitmaps must run
 * before measuring, drawing or touching, because those steps read the bitmaps and rectangles it
 * sets. The thumb follows the finger while it is down. On release, the release x sets checked and
 * the listener hears only real changes; when idle, the thumb sits in the on or off slot.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltetec.ui.R;

public class MySlipSwitch extends View implements View.OnTouchListener {
	private Bitmap backgroundOn = null;
	private Bitmap backgroundOff = null;
	private Bitmap slipBitmap = null;
	private Rect onRect, offRect;
	private float thumbX;
	private boolean touching = false;
	private SwitchListener switchListener;
	private boolean checked = false;
	private boolean listenerSet = false;
	private float downX;

	public MySlipSwitch(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public MySlipSwitch(Context paramContext, AttributeSet attributeSet) {
		super(paramContext, attributeSet);
		setOnTouchListener(this);
	}

	public final void loadBitmaps() {
		backgroundOn = BitmapFactory.decodeResource(getResources(), R.drawable.bkg_switch);
		backgroundOff = BitmapFactory.decodeResource(getResources(), R.drawable.bkg_switch);
		slipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_slip);
		// With a 100-pixel background and a 40-pixel thumb, onRect.left is 60 and offRect.left is
		// 0.
		onRect = new Rect(backgroundOff.getWidth() - slipBitmap.getWidth(), 0, backgroundOff.getWidth(),
				slipBitmap.getHeight());
		offRect = new Rect(0, 0, slipBitmap.getWidth(), slipBitmap.getHeight());
	}

	public final void setSwitchListener(SwitchListener s) {
		switchListener = s;
		listenerSet = true;
	}

	/**
	 * Sets the state without redrawing or calling the listener.
	 */
	public final void setOn() {
		checked = true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		if (thumbX < backgroundOn.getWidth() / 2)
			canvas.drawBitmap(backgroundOff, matrix, paint);
		else
			canvas.drawBitmap(backgroundOn, matrix, paint);
		float f;
		if (this.touching) {
			// While touching, the thumb is centered on the finger and then clamped: with those
			// sizes, x 70 gives 50, x 10 gives -10 and then 0, and x past the width gives 60.
			if (thumbX > backgroundOn.getWidth())
				f = backgroundOn.getWidth() - slipBitmap.getWidth();
			else
				f = thumbX - slipBitmap.getWidth() / 2;
		} else {
			f = checked ? onRect.left : offRect.left;
		}
		if (f < 0.0F)
			f = 0.0F;
		else if (f > backgroundOn.getWidth() - slipBitmap.getWidth())
			f = backgroundOn.getWidth() - slipBitmap.getWidth();
		canvas.drawBitmap(slipBitmap, f, 0.0F, paint);
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		// Ignores the parent's measure specs and takes the background bitmap's size.
		setMeasuredDimension(backgroundOn.getWidth(), backgroundOn.getHeight());
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the background returns false without starting a drag or redrawing.
			if ((event.getX() > backgroundOn.getWidth()) || (event.getY() > backgroundOn.getHeight()))
				return false;
			this.touching = true;
			this.downX = event.getX();
			this.thumbX = this.downX;
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			boolean state = checked;
			// At width 100, a release at x 50 or more turns it on.
			if (event.getX() >= backgroundOn.getWidth() / 2) {
				checked = true;
			} else {
				checked = false;
			}
			if (listenerSet && state != checked) {
				switchListener.onStateChanged(checked);
			}

			break;
		default:
			break;
		}
		invalidate();
		return true;
	}
}
