/*
 * Handles the register screen's buttons. The register button reads and trims the email, password
 * and nickname fields and passes the email to RegisterActivity.checkEmail, while back finishes the
 * current activity; any other id is ignored.
 */
package com.peltetec.ui;

import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.R;

/**
 * 注册点击事件
 */
final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public final void onClick(View view) {
		String email;
		String pwd;
		String nick;
		switch (view.getId()) {
		case R.id.ib_register:
			email = activity.emailInput.getText().toString().trim();
			pwd = activity.passwordInput.getText().toString().trim();
			nick = activity.nickInput.getText().toString().trim();
			"".equals(email);
			RegisterActivity.checkEmail(email);
			"".equals(pwd);
			"".equals(nick);
			break;
		case R.id.back:
			ActivityHelper.getInstance().finishCurrentActivity();
			break;
		default:
			break;
		}
	}

}
