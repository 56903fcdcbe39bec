/*
 * Sets up the first-run guide through initActivity: the gallery is fed by GuideAdapter, and the
 * login button gets GuideLoginClickListener. initData and initEvents use the views that initViews
 * finds, so initViews has to run before them.
 */
package com.peltetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;

import com.peltetec.guide.GuideAdapter;
import com.peltetec.ui.base.BaseActivity;

/**
 * 首次使用引导: three pictures to swipe through, and a button to the login screen.
 */
public class GuideActivity extends BaseActivity {
	private Gallery gallery = null;
	private View loginButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.guide);
	}

	@Override
	protected final void initViews() {
		gallery = (Gallery) findViewById(R.id.gallery_guide);
		loginButton = findViewById(R.id.btn_login);
	}

	@Override
	protected final void initData() {
		gallery.setAdapter(new GuideAdapter(this));
	}

	@Override
	protected final void initEvents() {
		loginButton.setOnClickListener(new GuideLoginClickListener(this));
	}
}
