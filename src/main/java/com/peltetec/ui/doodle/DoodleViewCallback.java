/*
 * Holds a DoodleActivity reference under the Shape interface and declares nothing beyond that
 * field.
 */
package com.peltetec.ui.doodle;

import com.peltetec.widget.doodle.shape.Shape;

/**
 * <p>
 * 持有涂鸦页面的 Shape 实现
 * </p>
 * 
 */

final class DoodleViewCallback implements Shape {
	final DoodleActivity activity;
	DoodleViewCallback(DoodleActivity activity) {
		this.activity = activity;
	}
}
