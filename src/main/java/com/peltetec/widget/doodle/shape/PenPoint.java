package com.peltetec.widget.doodle.shape;

/**
 * 笔画起点（x, y）与最后一个记下的点（lastX, lastY）
 */
public final class PenPoint {
	public float x, y, lastX, lastY;
}
