package com.peltetec.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * Keeps the three message-remind switches per account on the device. accountId is the device id
 * the server knows as the push token.
 */
final class MessRemindStore {
	final String accountId;

	MessRemindStore(Context context) {
		accountId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	void saveSwitches(String accountType, Context context, int receive, int sound, int vibrate) {
		context.getSharedPreferences("mess_remind", Context.MODE_PRIVATE).edit()
				.putInt(accountType + "_receive", receive).putInt(accountType + "_sound", sound)
				.putInt(accountType + "_vibrate", vibrate).commit();
	}

	/** Switches never saved count as on. */
	int[] loadSwitches(String accountType, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mess_remind", Context.MODE_PRIVATE);
		return new int[] { prefs.getInt(accountType + "_receive", 1), prefs.getInt(accountType + "_sound", 1),
				prefs.getInt(accountType + "_vibrate", 1) };
	}
}
