/*
 * Stores the QQ account's token, openid and nick in the "qq_auth" preferences and uses them for
 * posts and follows through TAPI. getApi builds a new a_2 from those preferences on each call and
 * refreshes qqId and qqNick as it goes, so every post or follow uses whatever login was last
 * stored. saveLogin writes the values and clearPrefs erases them.
 */
package com.peltetec.exercise.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltetec.ui.R;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.f.a_2;
import com.tencent.weibo.f.b;

/**
 * 腾讯微博账号: the authorized account kept in SharedPreferences, and posts made with it.
 */
public final class QqAuth {
	private static final QqAuth instance = new QqAuth();
	public String qqId = null;
	public String qqNick = null;

	public static QqAuth getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("qq_auth", Context.MODE_PRIVATE);
	}

	/**
	 * Goes through getApi, so calling it also reloads qqId and qqNick from the preferences.
	 */
	public boolean checkSession(Context context) {
		return getApi(context).e() != null;
	}

	/**
	 * Restores the stored authorization, and fills qqId and qqNick.
	 */
	public a_2 getApi(Context context) {
		SharedPreferences prefs = prefs(context);
		qqId = prefs.getString("openid", null);
		qqNick = prefs.getString("nick", null);
		a_2 oauth = new a_2("http://sns.whalecloud.com/app/RNGOyq");
		String token = prefs.getString("token", null);
		// When no token is stored, the a_2 object is returned without the b.a step.
		if (token != null) {
			b.a("access_token=" + token + "&openid=" + qqId, oauth);
		}
		return oauth;
	}

	public void saveLogin(a_2 oauth, String openId, String nick, Context context) {
		// commit writes the values synchronously before the fields are updated.
		prefs(context).edit().putString("token", oauth.e()).putString("openid", openId).putString("nick", nick).commit();
		qqId = openId;
		qqNick = nick;
	}

	public void postStatusWithMention(Context context, String text, String picPath) {
		TAPI.add(getApi(context), text, picPath);
	}

	public void postStatus(Context context, String text) {
		postStatusWithMention(context, text, null);
	}

	public void followQqUser(Context context) {
		TAPI.follow(getApi(context), context.getString(R.string.app_name));
	}

	public void clearPrefs(int type, Context context) {
		// Clears every key in the "qq_auth" file, then nulls both fields.
		prefs(context).edit().clear().commit();
		qqId = qqNick = null;
	}
}
