package com.peltetec.widget.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a pen's current content onto a canvas with the supplied paint.
 */
public interface Renderer {

	void draw(Canvas canvas, Paint paint);
}
