/*
 * Lets PenRenderer load the pen's path and points, then strokes that path onto the canvas with the
 * given paint.
 */
package com.peltetec.widget.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CurveRenderer extends PenRenderer {

	public CurveRenderer(final PenSource pen) {
		super(pen);
	}

	@Override
	public final void draw(final Canvas canvas, final Paint paint) {
		super.draw(canvas, paint);
		canvas.drawPath(super.path, paint);
	}

	@Override
	public final String toString() {
		return "curv";
	}

}
