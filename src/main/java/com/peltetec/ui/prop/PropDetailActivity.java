/*
 * Shows one prop, identified by the "PID" extra, and lets the user buy it. The initial load and a
 * buy click both show dialog 0 and start PropDetailThread with a new PropDetailHandler; they
 * differ only in the pay flag. The thread reads propId from this activity, and the handler fills
 * the package-visible views.
 */
package com.peltetec.ui.prop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

/**
 * 道具详情：名称、介绍、价格、大图和购买。支付结果（支付宝）报给服务器核对。
 */
public class PropDetailActivity extends BaseActivity implements View.OnClickListener {

	private View backButton = null;
	ImageView bigImage = null;
	TextView nameView = null;
	TextView descView = null;
	TextView priceView = null;
	Button buyButton = null;
	String propId = null;

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.back);
		bigImage = (ImageView) findViewById(R.id.iv_pic);
		nameView = (TextView) findViewById(R.id.tv_name);
		descView = (TextView) findViewById(R.id.tv_des);
		priceView = (TextView) findViewById(R.id.tv_price);
		buyButton = (Button) findViewById(R.id.btn_buy);
	}

	@Override
	protected final void initData() {
		// Must be set before the thread starts, because the thread reads it from this field; a
		// missing extra leaves it null.
		propId = getIntent().getStringExtra("PID");
		showDialog(0);
		new PropDetailThread(this, new PropDetailHandler(this), false).start();
	}

	@Override
	protected final void initEvents() {
		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		case R.id.btn_buy:
			showDialog(0);
			new PropDetailThread(this, new PropDetailHandler(this), true).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.prop_detail);
	}
}
