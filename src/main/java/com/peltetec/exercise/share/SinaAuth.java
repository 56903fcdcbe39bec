/*
 * Stores the Sina account's id, nick and token in the "sina_auth" preferences. loadSession copies
 * them into the public fields, and each post or follow calls it first, so the request carries the
 * token that is currently stored. loginWithIdAndNick writes the values and reloads them, and
 * clearPrefs erases them.
 */
package com.peltetec.exercise.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltetec.ui.R;
import com.sina.weibo.sdk.net.WeiboRequest;

/**
 * 新浪微博账号: the authorized account kept in SharedPreferences, and posts made with it.
 */
public final class SinaAuth {
	private static final SinaAuth instance = new SinaAuth();
	public String id = null;
	public String nick = null;
	public String token = null;

	public static SinaAuth getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("sina_auth", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the preferences directly rather than the fields, so the result follows the last login
	 * or clearPrefs even before loadSession runs.
	 */
	public boolean isLoggedIn(Context context) {
		return prefs(context).getString("token", null) != null;
	}

	public void loadSession(Context context) {
		SharedPreferences prefs = prefs(context);
		id = prefs.getString("id", null);
		nick = prefs.getString("nick", null);
		token = prefs.getString("token", null);
	}

	public void loginWithIdAndNick(int userType, Context context, String accessToken, String uid, String tokenSecret, String nick) {
		// Only accessToken, uid and nick are stored.
		prefs(context).edit().putString("token", accessToken).putString("id", uid).putString("nick", nick).commit();
		loadSession(context);
	}

	public void uploadStatusWithPic(Context context, String text, String picPath) {
		loadSession(context);
		WeiboRequest.post(token, text, picPath, null);
	}

	public void postStatus(Context context, String text) {
		uploadStatusWithPic(context, text, null);
	}

	public void followUser(Context context) {
		loadSession(context);
		WeiboRequest.follow(token, context.getString(R.string.app_name));
	}

	public void clearPrefs(int type, Context context) {
		prefs(context).edit().clear().commit();
		id = nick = token = null;
	}
}
