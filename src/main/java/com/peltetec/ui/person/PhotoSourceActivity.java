/*
 * Upload step shared by the photo screens: saveSmallAvatar runs first, then UploadPhotoThread
 * starts with an UploadResultHandler, so the result comes back on the thread that called
 * onImageUploaded.
 */
package com.peltetec.ui.person;

import com.peltetec.ui.base.PhotoSourceBaseActivity;

public abstract class PhotoSourceActivity extends PhotoSourceBaseActivity {

	@Override
	protected void onImageUploaded() {
		saveSmallAvatar();
		UploadResultHandler handler = new UploadResultHandler(this);
		UploadPhotoThread uploadThread = new UploadPhotoThread(this, handler);
		uploadThread.start();
	}
}
