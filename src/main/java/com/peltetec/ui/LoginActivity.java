/*
 * Login screen: the Sina and QQ buttons share LoginActivityClickListener, and the authorization
 * screens report back through onActivityResult, which calls login with the account values. login
 * shows dialog 0 and starts LoginRequestThread with LoginResultHandler. The other static helpers
 * start LoginCheckThread with LoginHandler, start XmppLoginThread, or open SlidingActivity.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.peltetec.AppContext;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.model.User;
import com.peltetec.ui.base.BaseActivity;

/**
 * 登录: Sina or QQ account, then the server login, the push token and the XMPP login.
 */
public class LoginActivity extends BaseActivity {
	SinaAuth sinaHelper = null;
	QqAuth qqHelper = null;
	com.tencent.weibo.f.a_2 qqAuth = null;
	AppContext appContext = null;
	String androidId = null;
	private View sinaButton = null;
	private View qqButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.login);
	}

	@Override
	protected final void initViews() {
		sinaButton = findViewById(R.id.btn_sina);
		qqButton = findViewById(R.id.btn_qq);
	}

	@Override
	protected final void initData() {
		appContext = (AppContext) getApplication();
		sinaHelper = SinaAuth.getInstance();
		qqHelper = QqAuth.getInstance();
		// Read in initData, so it is null before that.
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	protected final void initEvents() {
		View.OnClickListener clickListener = new LoginActivityClickListener(this);
		sinaButton.setOnClickListener(clickListener);
		qqButton.setOnClickListener(clickListener);
	}

	/**
	 * type "1" Sina with {id, nick, token}, "2" QQ with {id, nick, token, openid}.
	 */
	static void login(LoginActivity activity, String type, Object[] args) {
		activity.showDialog(0);
		new LoginRequestThread(activity, new LoginResultHandler(activity), type, args).start();
	}

	static void showUser(LoginActivity activity, User user) {
		new LoginCheckThread(activity, new LoginHandler(activity, user)).start();
	}

	/**
	 * Only starts XmppLoginThread with these credentials; this method itself stores nothing.
	 */
	static void saveCredentials(LoginActivity activity, String username, String password) {
		new XmppLoginThread(activity, username, password).start();
	}

	/**
	 * Finishing this screen after opening SlidingActivity means Back does not return to login.
	 */
	static void handleLoginUser(LoginActivity activity, User user) {
		activity.startActivity(new Intent(activity, SlidingActivity.class));
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes must match in pairs. 1 with 1 reloads the Sina session and logs in as type "1", 2
		// with 2 fetches the QQ api object and logs in as type "2", and any other pair does
		// nothing.
		if (requestCode == 1 && resultCode == 1) {
			sinaHelper.loadSession(getApplicationContext());
			login(this, "1", new Object[] { sinaHelper.id, sinaHelper.nick, sinaHelper.token });
		} else if (requestCode == 2 && resultCode == 2) {
			qqAuth = qqHelper.getApi(getApplicationContext());
			login(this, "2", new Object[] { qqHelper.qqId, qqHelper.qqNick, qqAuth.e(), qqAuth.a() });
		}
	}
}
