package com.peltetec.widget.doodle.shape;

import android.graphics.Canvas;

/**
 * The stroke operations a pen accepts: start a stroke, extend it, draw it and report progress.
 */
public interface Stroker {

	void moveTo(float x, float y);

	void draw(Canvas canvas);

	boolean isDrawn();

	void quadTo(float x, float y);

	void lineTo(float x, float y);

}
