/*
 * Callbacks for page selection and for reaching the start or end.
 */
package com.peltetec.ui.exercise;

public abstract interface PageEventListener
{
	public abstract void onPageSelected(int position);

	public abstract void onEdgeReached(boolean towardStart, boolean towardEnd);
}
