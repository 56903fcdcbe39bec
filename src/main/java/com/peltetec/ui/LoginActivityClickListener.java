/*
 * Handles the Sina Weibo and QQ login buttons on LoginActivity. For each service it asks the
 * matching helper whether a session is stored. Without one, it starts the authorization activity
 * for a result, using request code and userType 1 for Sina and 2 for QQ. With one, it loads the
 * stored session and calls LoginActivity.login with the type as a string and an array of the
 * session values. The helpers and qqAuth are fields of the activity, so this listener reads and
 * replaces the activity's own state.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.view.View;

/**
 * 处理点击事件
 */
final class LoginActivityClickListener implements View.OnClickListener {

    LoginActivityClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sina:// 新浪微博
                if (!activity.sinaHelper.isLoggedIn(activity.getApplicationContext())) {
                    // 获取授权
                    Intent intent = new Intent(activity, MySinaActivity.class);
                    intent.putExtra("isLogin", true);
                    intent.putExtra("userType", 1);
                    // Request code 1 keeps the Sina authorization result apart from the QQ one,
                    // which comes back under request code 2.
                    activity.startActivityForResult(intent, 1);
                } else {
                    // 已授权，直接登录
                    activity.sinaHelper.loadSession(activity.getApplicationContext());
                    LoginActivity.login(activity, "1", new Object[] {
                            activity.sinaHelper.id,// sina id
                            activity.sinaHelper.nick,// sina nick
                            activity.sinaHelper.token// token
                    });
                }
                break;
            case R.id.btn_qq:// QQ
                if (!activity.qqHelper.checkSession(activity.getApplicationContext())) {
                    // 获取授权
                    activity.qqAuth = new com.tencent.weibo.f.a_2("http://sns.whalecloud.com/app/RNGOyq");
                    activity.qqAuth.e("YOUR_TENCENT_APP_KEY");
                    activity.qqAuth.f("YOUR_TENCENT_APP_SECRET");
                    Intent intent = new Intent(activity, MyQQActivity.class);
                    intent.putExtra("isLogin", true);
                    intent.putExtra("oauth", activity.qqAuth);
                    intent.putExtra("userType", 2);
                    activity.startActivityForResult(intent, 2);
                } else {
                    // 已授权，直接登录
                    activity.qqAuth = activity.qqHelper.getApi(activity.getApplicationContext());
                    LoginActivity.login(activity, "2", new Object[] {
                            activity.qqHelper.qqId,// QQ id
                            activity.qqHelper.qqNick,// QQ nick
                            activity.qqAuth.e(),
                            activity.qqAuth.a()
                    });
                }
                break;
            default:
                break;
        }
    }

    private final LoginActivity activity;
}
