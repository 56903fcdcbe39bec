/*
 * Shows a page in a WebView with JavaScript on and scrollbars off, taking the URL from the
 * "weiboindex" extra; the back view finishes the activity.
 */
package com.peltetec.ui.person;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltetec.ui.R;

public class WeiboIndexActivity extends Activity
	implements com.sina.weibo.sdk.a.d {
	
	private WebView webView = null;
	private View backView = null;
	private WebViewClient webViewClient = new WeiboWebViewClient(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.person_weibo_index);
		
		// The intent must carry extras holding a String under "weiboindex". Otherwise getExtras
		// returns null or the cast fails.
		Bundle bundle = this.getIntent().getExtras();
		String url = (String)bundle.getSerializable("weiboindex");
		
		webView = (WebView)findViewById(R.id.weiboindex);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
		
		backView = this.findViewById(R.id.back);
		backView.setOnClickListener(new FinishClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * These three overrides of the implemented interface have empty bodies.
	 */
	@Override
	public final void d() {
		
	}
	
	@Override
	public final void a(Bundle values) {
		
	}
	
	@Override
	public final void a(com.sina.weibo.sdk.b.c response) {
		
	}
}
