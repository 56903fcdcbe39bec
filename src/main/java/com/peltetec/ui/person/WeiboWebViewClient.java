/*
 * WebView client for WeiboIndexActivity whose only override, onPageStarted, just forwards to the
 * default WebViewClient behavior.
 */
package com.peltetec.ui.person;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WeiboWebViewClient extends WebViewClient {

	WeiboWebViewClient(final WeiboIndexActivity activity) {
		super();
		this.activity = activity;
	}

	final WeiboIndexActivity activity;
	
	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
