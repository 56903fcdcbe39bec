/*
 * Empties the email, password or nickname field on every touch event it receives. Returning false
 * leaves the event for the view's own handling.
 */
package com.peltetec.ui;

import android.view.MotionEvent;
import android.view.View;

import com.peltetec.R;

final class RegisterTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;

	RegisterTouchListener(RegisterActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch (view.getId()) {
		case R.id.et_email:
			activity.emailInput.setText("");
			break;
		case R.id.et_pwd:
			activity.passwordInput.setText("");
			break;
		case R.id.et_nick:
			activity.nickInput.setText("");
			break;
		default:
			break;
		}
		return false;
	}
}
