/*
 * Hooks the photo screen calls to jump to a page and to react when a drag reaches an end of the
 * list.
 */
package com.peltetec.ui.person;

public interface PhotoPagerCallback
{
	void onPageEdge(final boolean left, final boolean right);
	
	void moveTo(final int index);
}
