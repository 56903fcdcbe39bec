/*
 * Shows the Tencent Weibo authorization page in a WebView. initData takes the auth object passed
 * in the "oauth" extra, and initEvents wires the exit button and MyQQWebViewClient before loading
 * the page.
 */
package com.peltetec.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.peltetec.ui.base.BaseActivity;

/**
 * 腾讯微博授权页: the implicit grant, whose redirect carries access_token (MyQQWebViewClient).
 */
public class MyQQActivity extends BaseActivity {
	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize?response_type=token&client_id=YOUR_TENCENT_APP_KEY&redirect_uri=http://sns.whalecloud.com/app/RNGOyq";
	com.tencent.weibo.f.a_2 qqAuth = null;
	View rootLayout = null;
	View exitButton = null;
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
		// Cast from the Serializable extra; it is null if the starter passed none.
		qqAuth = (com.tencent.weibo.f.a_2) getIntent().getSerializableExtra("oauth");
	}

	@Override
	protected final void initEvents() {
		exitButton.setOnClickListener(new MyQQClickListener(this));
		// Enabled before the client is set and the page is loaded, so the very first load runs
		// with scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyQQWebViewClient(this));
		webView.loadUrl(AUTHORIZE_URL);
	}
}
