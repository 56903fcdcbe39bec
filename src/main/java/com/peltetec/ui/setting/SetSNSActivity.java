/*
 * Shows and changes the Tencent and Sina Weibo bindings. initEvents runs the base setup, then
 * loads the binding status with SnsInfoLoadThread and SnsStatusHandler. A click on a bound row
 * starts SnsQueryThread with an SnsBindHandler for that account. All other clicks, unbound rows
 * included, go to the base class, whose successful sign-in calls onBindSuccess.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.SNSBindBaseActivity;

/**
 * 绑定/解除绑定腾讯微博和新浪微博。"2" 是 QQ，"1" 是新浪。
 */
public class SetSNSActivity extends SNSBindBaseActivity {
	private View backView = null;
	private View qqRow = null;
	private View sinaRow = null;
	TextView qqTextView = null;
	TextView sinaTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_sns);
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		qqRow = findViewById(R.id.btn_qq);
		sinaRow = findViewById(R.id.btn_sina);
		qqTextView = (TextView) findViewById(R.id.tv_qq);
		sinaTextView = (TextView) findViewById(R.id.tv_sina);
	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
		qqRow.setOnClickListener(this);
		sinaRow.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
		super.initEvents();
		new SnsInfoLoadThread(this, new SnsStatusHandler(this)).start();
	}

	/** A bound account is unbound here; an unbound one goes through the base class's sign-in. */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			// Returns so the base class never sees back.
			return;
		case R.id.btn_qq:
			if (AppContext.userSession.isQqBound()) {
				new SnsQueryThread(this, new SnsBindHandler(this, "2"), "2").start();
				return;
			}
			// Falls through to super.onClick, so the base class starts the sign-in.
			break;
		case R.id.btn_sina:
			if (AppContext.userSession.isSinaBound()) {
				new SnsQueryThread(this, new SnsBindHandler(this, "1"), "1").start();
				return;
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onBindSuccess(String which) {
		// Passes the base class's account code on to both SnsStatusThread and SnsUnbindHandler.
		new SnsStatusThread(this, new SnsUnbindHandler(this, which), which).start();
	}
}
