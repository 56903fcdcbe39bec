/*
 * Builds a smoothed Path from touch points and hands drawing to a Renderer. Each stroke starts
 * with moveTo, which resets the path; quadTo then adds curves toward each new point, skipping
 * points that moved less than 4 pixels on both axes. draw copies the last accepted point into the
 * shared PenPoint and then calls the renderer, which reads that point and the path back through
 * PenSource. By default a CurveRenderer strokes the path with the rounded, anti-aliased paint set
 * up in the constructor.
 */
package com.peltetec.widget.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class BasePen implements PenSource, Stroker {

	/**
	 * Last point accepted by moveTo or quadTo; quadTo measures distance from it and uses it as the
	 * next control point.
	 */
	private float lastX = 0, lastY = 0;
	private Path path = null;
	protected Paint paint = null;
	private boolean drawn = false;
	protected int strokeWidth;
	protected Paint.Style style;
	protected PenPoint point = null;
	protected Renderer renderer = null;

	private BasePen() {
		this(0, 0, Paint.Style.STROKE);
	}

	protected BasePen(int width, int paintColor, Paint.Style style) {
		paint = new Paint();
		paint.setStrokeWidth(width);
		paint.setColor(paintColor);
		this.strokeWidth = width;
		this.style = style;
		paint.setDither(true);

		paint.setAntiAlias(true);
		paint.setStyle(style);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		point = new PenPoint();
		renderer = new CurveRenderer(this);
		path = new Path();
	}

	private void updateLast(float x, float y) {
		lastX = x;
		lastY = y;
	}

	public final void moveTo(float x, float y) {
		point.x = x;
		point.y = y;
		path.reset();
		path.moveTo(x, y);
		updateLast(x, y);
	}

	public final void quadTo(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Example: from last point (10,10), a move to (12,13) changes 2 and 3, both under 4, so it
		// is dropped and the last point stays put; a move to (10,15) passes.
		boolean needToDraw = dx >= 4 || dy >= 4;
		if (!needToDraw) {
			return;
		}
		// The previous point is the control point and the midpoint is the end point, so each curve
		// stops halfway to the newest point; for example, from (0,0) toward (8,4) the curve ends
		// at (4,2).
		path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		updateLast(x, y);
		drawn = true;
	}

	/**
	 * Neither the last point nor the drawn flag is changed here, so a later quadTo still measures
	 * from the point before this line.
	 */
	public final void lineTo(float x, float y) {
		path.lineTo(x, y);
	}

	public final void draw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		// The renderer reads lastX/lastY from the shared point, so they are copied in just before
		// it draws.
		point.lastX = lastX;
		point.lastY = lastY;
		renderer.draw(canvas, paint);
	}

	public final void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public final boolean isDrawn() {
		return drawn;
	}

	public final Path getPath() {
		return path;
	}

	public final PenPoint getPoint() {
		return point;
	}

}
