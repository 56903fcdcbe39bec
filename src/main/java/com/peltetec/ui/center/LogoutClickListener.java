/*
 * Dialog click listener that picks an avatar source: choice 0 opens the gallery and choice 1 the
 * camera through the hosting SlidingActivity, which is then given the fragment's avatar view to
 * update.
 */
package com.peltetec.ui.center;

import android.content.DialogInterface;

import com.peltetec.ui.SlidingActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final PersonFragment owner;
	
	LogoutClickListener(PersonFragment personFragment) {
		owner = personFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A failed cast, when the host is not a SlidingActivity, and any other Exception are only
		// printed, so the click does not propagate them.
		try {
			// The setAvatarView call below runs for every which value, including one that matches
			// neither branch.
			if(which==0) {
				((SlidingActivity) owner.getActivity()).openGallery();
			} else if (which==1) {
				((SlidingActivity) owner.getActivity()).openCamera();
			}
			((SlidingActivity) owner.getActivity()).setAvatarView(owner.avatarView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
