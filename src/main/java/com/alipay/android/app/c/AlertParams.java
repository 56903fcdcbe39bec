/*
 * Holds the settings for one alert dialog: the texts, icon, custom view, and for each button a
 * click listener and a Message. The fields are package-visible, cancelable starts true, and the
 * rest start null.
 */
package com.alipay.android.app.c;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

final class AlertParams {
	Context context;
	CharSequence title;
	CharSequence message;
	CharSequence positiveButtonText;
	CharSequence negativeButtonText;
	Drawable icon;
	View customView;
	DialogInterface.OnClickListener positiveButtonListener;
	DialogInterface.OnClickListener negativeButtonListener;
	Message positiveButtonMessage;
	Message negativeButtonMessage;
	boolean cancelable = true;
	DialogInterface.OnCancelListener onCancelListener;
	DialogInterface.OnKeyListener onKeyListener;
}
