/*
 * Callback for a Sina Weibo request. Its string reply is passed through an SDK call and the
 * outcome handed to MySinaActivity.handleToken. Binary replies and both exception types are only
 * logged under the MySinaActivity tag.
 */
package com.peltetec.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** 
 * 微博 OpenAPI 回调接口   
 */
final class MySinaRequestListener implements com.sina.weibo.sdk.net.g {

    MySinaRequestListener(MySinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String response) {
        MySinaActivity.handleToken(activity, com.sina.weibo.sdk.a.a_2.a(response));
    }

    @Override
    public final void a(ByteArrayOutputStream responseOS) {
        // A binary reply produces only this log line and never reaches handleToken.
        com.sina.weibo.sdk.d.a_2.c("MySinaActivity", "onComplete4binary...");
    }

    @Override
    public final void a(IOException e) {
        com.sina.weibo.sdk.d.a_2.c("MySinaActivity", "onIOException： " + e.getMessage());
    }

    @Override
    public final void a(com.sina.weibo.sdk.b.c e) {
        com.sina.weibo.sdk.d.a_2.c("MySinaActivity", "WeiboException： " + e.getMessage());
    }

    private final MySinaActivity activity;
}
