/*
 * Base renderer. On each draw it copies the pen's current PenPoint and Path into fields, so
 * subclasses can use them after calling super.draw.
 */
package com.peltetec.widget.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔渲染器
 */
public class PenRenderer implements Renderer {

	protected PenSource pen = null;
	protected float x = 0, y = 0, targetX = 0, targetY = 0;
	protected PenPoint point;
	Path path;

	PenRenderer(PenSource pen) {
		super();
		assert pen != null;
		this.pen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		point = pen.getPoint();
		path = pen.getPath();
		// x/y hold the stroke start set by moveTo; targetX/targetY hold the last accepted point
		// copied in by BasePen.draw.
		x = point.x;
		y = point.y;
		targetX = point.lastX;
		targetY = point.lastY;
	}

}
