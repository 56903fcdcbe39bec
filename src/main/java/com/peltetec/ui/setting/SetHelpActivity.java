/*
 * Feedback screen: the send button hands the edit box's current text to HelpSendThread, whose
 * result goes to HelpHandler, and back closes the screen.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

/**
 * 意见反馈
 */
public class SetHelpActivity extends BaseActivity implements View.OnClickListener {
	private View backView = null;
	private View sendButton = null;
	/**
	 * The only input; its text is read once per send tap.
	 */
	private EditText contentEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_help);
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		sendButton = findViewById(R.id.btn_send);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	protected final void initEvents() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		case R.id.btn_send:
			// The text is read on the main thread before the worker starts. There is no empty
			// check or dialog, so each tap starts another send.
			new HelpSendThread(this, new HelpHandler(this), contentEdit.getText().toString()).start();
			break;
		}
	}
}
