/*
 * Carries out PhotoInfoActivity's paging. It moves the pager and currentIndex together, and near
 * either end of the list it loads more photos around the first or last loaded photo's id.
 */
package com.peltetec.ui.person;

import com.peltetec.model.PersonPhoto;

final class PhotoPagerListener implements PhotoPagerCallback {

	PhotoPagerListener(final PhotoInfoActivity activity) {
		this.activity = activity;
	}
	
	final PhotoInfoActivity activity;
	
	@Override
	public final void moveTo(final int index) {
		activity.viewPager.setCurrentItem(index);
		activity.currentIndex = index;
	}
	
	@Override
	public final void onPageEdge(final boolean edgeLeft,
			final boolean edgeRight) {
		if (edgeLeft) {
			// Left edge: currentIndex 0 or 1, with hasPrev equal to 1, loads earlier photos around
			// the first entry.
			if (((activity.currentIndex + 1) <= 2) && (activity.hasPrev == 1)) {
				PhotoInfoActivity.photoId = ((PersonPhoto) activity.photos
						.get(0)).getId();
				activity.loadPhotos("0");
			}
		} else if (edgeRight) {
			// Right edge: with 10 photos and currentIndex 6, 10 - 7 = 3 photos remain, so later
			// photos load if hasNext is 1.
			if (((activity.photos.size() - (activity.currentIndex + 1)) <= 3)
					&& (activity.hasNext == 1)) {
				PhotoInfoActivity.photoId = ((PersonPhoto) activity.photos
						.get(activity.photos.size() - 1)).getId();
				activity.loadPhotos("1");
			}
		}
	}
	
}
