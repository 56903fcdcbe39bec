package com.peltetec.widget.doodle.shape;

import android.graphics.Path;

/**
 * Gives a renderer access to a pen's path and shared point, and lets the renderer be swapped.
 */
public interface PenSource {

	public abstract void setRenderer(Renderer renderer);

	public abstract Path getPath();

	public abstract PenPoint getPoint();

}
