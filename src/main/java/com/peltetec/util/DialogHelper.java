/*
 * Singleton that starts the version check through init, which keeps the activity as context and
 * starts UserLoadThread with a Handler on this callback. handleMessage compares the versions and
 * shows the update dialog, whose buttons use listeners given this helper.
 */
package com.peltetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.model.UpdateInfo;
import com.peltetec.ui.R;

/**
 * Version check at start: asks the server for the latest version and offers the update when it
 * is newer than the installed one.
 */
public final class DialogHelper implements Handler.Callback {
	private static final DialogHelper instance = new DialogHelper();
	/**
	 * Set by init and used when the reply arrives, so the dialog attaches to the last activity
	 * passed in.
	 */
	Context context;

	public static DialogHelper getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		context = activity;
		new UserLoadThread(this, new Handler(this)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// Both versions are compared as decimals; for example, installed "1.2" against latest
			// 1.3 offers the update.
			double installed = Double.parseDouble(((AppContext) context.getApplicationContext()).getPackageInfoOrEmpty().versionName);
			double latest = ((UpdateInfo) msg.obj).getVersion();
			if (latest > installed) {
				new AlertDialog.Builder(context).setTitle(R.string.update_title)
						.setMessage(context.getString(R.string.update_message, latest))
						.setPositiveButton(R.string.update_ok, new PositiveClickListener(this))
						.setNegativeButton(R.string.update_later, new DismissClickListener(this))
						.setOnCancelListener(new CancelClickListener(this)).show();
			}
		}
		// Returning true marks every message handled, even those whose what is not 1.
		return true;
	}

	void callFinishCallback() {
	}

	void finishCurrentActivity() {
		ActivityHelper.finishCurrentActivity();
	}
}
