/*
 * Avatar picker screen. The user takes a photo or picks one from the gallery and sees it in the
 * avatar view, or skips straight to SlidingActivity. The HASNOT_AVATAR extra, stored in busy,
 * later decides in UploadResultHandler whether a successful upload leads to SlidingActivity or to
 * PhotoInfoActivity.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

public class UploadPhotoActivity extends PhotoSourceActivity
	implements View.OnClickListener {
	
	private ImageView avatarView = null;
	private Button cameraButton = null;
	private Button photosButton = null;
	
	private TextView jumpView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.avatar_dialog);
	}
	
	@Override
	protected final void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		cameraButton = (Button) findViewById(R.id.btn_camera);
		photosButton = (Button) findViewById(R.id.btn_photos);
		jumpView = (TextView) findViewById(R.id.tv_jump);
	}

	@Override
	protected final void initData() {
		cameraButton.setOnClickListener(this);
		photosButton.setOnClickListener(this);
		jumpView.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
		Intent intent = this.getIntent();
		// busy stays false unless the extra is set, and UploadPhotoThread sends it as "1" or "0".
		busy = intent.getBooleanExtra("HASNOT_AVATAR", false);
	}

	@Override
	protected final void onImageReady() {
		// While bitmap is null, the avatar view keeps its current background.
		if(bitmap != null) {
			avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Skip: opens the main screen and finishes this one without uploading anything.
		case R.id.tv_jump: {
			Intent mainIntent = new Intent(this, SlidingActivity.class);
			this.startActivity(mainIntent);
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		}
		case R.id.btn_camera: {
			openCamera();
			break;
		}
		case R.id.btn_photos: {
			openGallery();
			break;
		}
		case R.id.back: {
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		}
		}
	}
	
	@Override
	// the back key is ignored on this screen
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it never reaches the default handling that
		// would finish the activity; other keys still go there.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
