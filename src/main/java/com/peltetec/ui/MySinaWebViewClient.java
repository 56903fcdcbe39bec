/*
 * Intercepts the Sina Weibo authorization web view so that URLs under the callback prefix go to
 * MySinaActivity.handleCallbackUrl instead of being loaded. Both onPageStarted and
 * shouldOverrideUrlLoading check for that prefix, and callbackHandled limits the onPageStarted
 * path to one call per client instance. Non-HTTP URLs are opened with ACTION_VIEW, load errors are
 * forwarded to the activity's listener, and SSL errors cancel the load. After any page finishes,
 * rootLayout is hidden and exitButton shown.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 
 * 第三方登录回调拦截
 */
final class MySinaWebViewClient extends WebViewClient {

    MySinaWebViewClient(MySinaActivity activity) {
        this.activity = activity;
        this.callbackHandled = false;
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            if (url.startsWith("http://sns.whalecloud.com/sina2/callback") && !callbackHandled) {
                // skip sina's action to prevent loaded twice
                callbackHandled = true;
                MySinaActivity.handleCallbackUrl(activity, url);
                // stopLoading keeps the callback page from loading in the view, and
                // super.onPageStarted is not called for it.
                view.stopLoading();
            } else {
                // Also reached for callback URLs once callbackHandled is true, so later visits run
                // the default handling.
                super.onPageStarted(view, url, favicon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            super.onPageFinished(view, url);
            activity.rootLayout.setVisibility(View.GONE);
            activity.exitButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        com.sina.weibo.sdk.d.a_2.a("WeiboDialog", "onReceivedError: errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The SDK error, built from the description, code and failing URL, is delivered only when
        // the activity has a listener set.
        if (null != activity.listener) {
            activity.listener.a(new com.sina.weibo.sdk.b.b(description, errorCode, failingUrl));
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // Cancelling leaves the page unloaded rather than continuing past the certificate
            // error.
            handler.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.sina.weibo.sdk.d.a_2.b("WeiboDialog", "load URL: " + url);
        try {
            if (url.startsWith("http://sns.whalecloud.com/sina2/callback")) {
                MySinaActivity.handleCallbackUrl(activity, url);
                return true;
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for ordinary web URLs and after any exception above, so the web view loads them
        // normally.
        return super.shouldOverrideUrlLoading(view, url);
    }

    private final MySinaActivity activity;
    private boolean callbackHandled;
}
