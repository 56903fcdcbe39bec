/*
 * Watches the QQ authorization web view for a URL containing access_token=. When such a page
 * starts loading, it passes the token text to the Tencent library and pulls an openid and nickname
 * from the query pieces. It then saves the login through QqAuth, sets result code 2, destroys the
 * web view and finishes the current activity. After any page finishes, the activity's rootLayout
 * is hidden and exitButton is shown.
 */
package com.peltetec.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltetec.ActivityHelper;
import com.peltetec.exercise.share.QqAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class MyQQWebViewClient extends WebViewClient {

    MyQQWebViewClient(MyQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.indexOf("access_token=") != -1) {
            // Everything from access_token= to the end of the URL is kept, so the pieces after
            // each & remain for the split below.
            String rec_token = url.substring(url.indexOf("access_token="));
            com.tencent.weibo.f.b.a(rec_token, activity.qqAuth);
            String openId = "";
            String tencentWeiboNick = "";
            // 授权回调参数中第7、8项为 openid 与昵称
            String[] nVal = rec_token.split("&");
            // Example: a tail that splits into exactly eight pieces, with the seventh written as
            // k=v, yields v as openId. With seven or nine pieces both values stay empty. A piece
            // like k= splits into one element, because split drops trailing empty strings, so it
            // is skipped too.
            if (nVal.length == 8) {
                String[] openid = nVal[6].split("=");
                if (openid.length == 2) {
                    openId = openid[1];
                }
                String[] name = nVal[7].split("=");
                if (name.length == 2) {
                    try {
                        // The nickname is percent-decoded as UTF-8; if decoding throws, the error
                        // is printed and the nickname stays empty.
                        tencentWeiboNick = URLDecoder.decode(name[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // saveLogin runs even when both values are still empty, since the parsing above only
            // fills them in when the format matches.
            QqAuth.getInstance().saveLogin(activity.qqAuth, openId, tencentWeiboNick, activity.getApplicationContext());
            activity.setResult(2);
            view.destroyDrawingCache();
            view.destroy();
            ActivityHelper.getInstance();
            ActivityHelper.finishCurrentActivity();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.rootLayout.setVisibility(View.GONE);
        activity.exitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    private final MyQQActivity activity;
}
