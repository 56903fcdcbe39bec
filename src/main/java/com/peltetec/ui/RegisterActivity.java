/*
 * Registration form with email, password and nick fields. One RegisterTouchListener serves all
 * three fields, one RegisterClickListener serves the register and back buttons, and checkEmail
 * tests the email format.
 */
package com.peltetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.peltetec.ui.base.BaseActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
	EditText emailInput = null;
	EditText passwordInput = null;
	EditText nickInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.register);
	}

	@Override
	protected final void initViews() {
		emailInput = (EditText) findViewById(R.id.et_email);
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		nickInput = (EditText) findViewById(R.id.et_nick);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initEvents() {
		View.OnTouchListener touchListener = new RegisterTouchListener(this);
		emailInput.setOnTouchListener(touchListener);
		passwordInput.setOnTouchListener(touchListener);
		nickInput.setOnTouchListener(touchListener);
		View.OnClickListener clickListener = new RegisterClickListener(this);
		findViewById(R.id.ib_register).setOnClickListener(clickListener);
		findViewById(R.id.back).setOnClickListener(clickListener);
	}

	static boolean checkEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
