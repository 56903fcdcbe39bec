/*
 * Callback contract receiving a result as two flags and a progress value as an integer.
 */
package com.peltetec.ui.work;

public interface OnWorkEventListener {
	public abstract void onResult(boolean first, boolean second);

	public abstract void onProgress(int value);
}
