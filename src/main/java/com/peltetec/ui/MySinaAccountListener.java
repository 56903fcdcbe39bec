/*
 * Callback that receives the Sina Weibo user's account JSON. On a string reply it reads
 * screen_name and passes it to SinaAuth.loginWithIdAndNick, together with the activity's userType
 * and the token, uid and token secret given at construction. It then sets result code 1 and
 * finishes the current activity. Binary replies are ignored and exceptions are only printed, so on
 * failure no result is set and the activity stays open.
 */
package com.peltetec.ui;

import com.peltetec.ActivityHelper;
import com.peltetec.exercise.share.SinaAuth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class MySinaAccountListener implements com.sina.weibo.sdk.net.g {

    MySinaAccountListener(MySinaActivity activity, String accessToken, long uid, String tokenSecret) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.uid = uid;
        this.tokenSecret = tokenSecret;
    }

    @Override
    public final void a(String jsonString) {
        // If the reply is not a JSON object the cast throws. If screen_name is missing, get
        // returns null and toString throws. In either case no login is saved.
        org.json.simple.JSONObject userObj = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonString);
        String nick = userObj.get("screen_name").toString();
        // uid is held as a long and is turned into its decimal string only here.
        SinaAuth.getInstance().loginWithIdAndNick(activity.userType,
                                                  activity.getApplicationContext(),
                                                  accessToken,
                                                  String.valueOf(uid),
                                                  tokenSecret,
                                                  nick);
        activity.setResult(1);
        ActivityHelper.getInstance();
        ActivityHelper.finishCurrentActivity();
    }

    @Override
    public final void a(ByteArrayOutputStream byteStream) { }

    @Override
    public final void a(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void a(com.sina.weibo.sdk.b.c e) {
        e.printStackTrace();
    }

    private final MySinaActivity activity;
    private final String accessToken;
    private final long uid;
    private final String tokenSecret;
}
