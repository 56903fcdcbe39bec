/*
 * Recommendation screen built from the set_recommendation layout. The only wiring is the back
 * view, which closes the current activity.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

/**
 * 精品推荐
 */
public class SetRecommendationActivity extends BaseActivity implements View.OnClickListener {
	private View backView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_recommendation);
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
	}

	@Override
	public void onClick(View v) {
		// Any click closes the screen, since back is the only view given this listener.
		ActivityHelper.getInstance();
		ActivityHelper.finishCurrentActivity();
	}
}
