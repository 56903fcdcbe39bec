/*
 * A BasePen with no extra drawing behavior. toString reports the renderer's name, whether a curve
 * was added, the stroke width and the style.
 */
package com.peltetec.widget.doodle.shape;

import android.graphics.Paint;

/**
 * 曲线画笔
 */
public final class PlainPen extends BasePen implements Stroker {
	public PlainPen(int width, int paintColor, Paint.Style style) {
		super(width, paintColor, style);
	}

	public final String toString() {
		return "\tplainPen: \tshap: " + renderer + "\thasDraw: " + isDrawn()
				+ "\tsize: " + this.strokeWidth + "\tstyle:" + this.style;
	}
}
