/*
 * Sina Weibo authorization in a WebView, with MySinaWebViewClient attached before the authorize
 * page loads. handleCallbackUrl takes the code from the callback URL and exchanges it through
 * WeiboRequest, with MySinaRequestListener receiving the answer. handleToken then asks
 * WeiboRequest for the user with the token and numeric uid, and MySinaAccountListener receives the
 * reply.
 */
package com.peltetec.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.peltetec.ui.base.BaseActivity;
import com.sina.weibo.sdk.net.WeiboRequest;

/**
 * 新浪微博授权页: the callback URL's code is exchanged for a token, then the user is read.
 */
public class MySinaActivity extends BaseActivity {
	private static final String AUTHORIZE_URL = "https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINA_APP_KEY&response_type=code&display=mobile&redirect_uri=http://sns.whalecloud.com/sina2/callback";
	int userType = 1;
	View rootLayout = null;
	View exitButton = null;
	com.sina.weibo.sdk.a.d listener = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.sns_auth);
	}

	@Override
	protected final void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		rootLayout = findViewById(R.id.rootLayout);
		exitButton = findViewById(R.id.exitButton);
	}

	@Override
	protected final void initData() {
		// Defaults to 1 when the starter sets no extra.
		userType = getIntent().getIntExtra("userType", 1);
	}

	@Override
	protected final void initEvents() {
		exitButton.setOnClickListener(new MySinaClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MySinaWebViewClient(this));
		webView.loadUrl(AUTHORIZE_URL);
	}

	static void handleCallbackUrl(MySinaActivity activity, String url) {
		// getQueryParameter gives null when the URL has no code parameter, and that null is passed
		// on to exchangeCode.
		WeiboRequest.exchangeCode(Uri.parse(url).getQueryParameter("code"), new MySinaRequestListener(activity));
	}

	static void handleToken(MySinaActivity activity, com.sina.weibo.sdk.a.a_2 token) {
		// The uid arrives as a string; a non-numeric one throws NumberFormatException, which is
		// not caught here.
		long uid = Long.parseLong(token.getUid());
		WeiboRequest.showUser(token.getToken(), uid, new MySinaAccountListener(activity, token.getToken(), uid, ""));
	}
}
