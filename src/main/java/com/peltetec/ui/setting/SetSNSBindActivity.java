/*
 * Invite screen: cancel, Sina and QQ clicks all go to the base class's click handling. After a
 * successful bind, SnsBindCheckThread runs with a ShareInviteHandler that carries the account
 * code.
 */
package com.peltetec.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.ui.R;
import com.peltetec.ui.base.SNSBindBaseActivity;

/**
 * 邀请好友：选新浪或腾讯微博，绑定后发出邀请。
 */
public class SetSNSBindActivity extends SNSBindBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.set_sns_bind);
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_sina).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
	}

	@Override
	protected void onBindSuccess(String which) {
		new SnsBindCheckThread(this, new ShareInviteHandler(this, which)).start();
	}

	/** Posts the loaded invite text on the account "which" ("1" Sina, "2" QQ). */
	void postInvite(String which) {
		String message = AppContext.shareWord.randomShareInvite();
		// Two independent checks, so a code other than "1" or "2" posts nothing.
		if ("2".equals(which)) {
			QqAuth.getInstance().postStatus(this, message);
		}
		if ("1".equals(which)) {
			SinaAuth.getInstance().postStatus(this, message);
		}
	}
}
