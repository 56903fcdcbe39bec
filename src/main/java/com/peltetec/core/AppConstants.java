/*
 * Holds static values shared process-wide: two date patterns, file paths resolved once under the
 * external storage root when the class loads, writable slots for a chat manager and a chat, and
 * four counters that any caller may change.
 */
package com.peltetec.core;

import android.os.Environment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;

public final class AppConstants {

	/**
	 * SimpleDateFormat is not synchronized, so these shared formatters need outside locking when
	 * several threads use them.
	 */
	public static final DateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.doodle/Portrait/";
	public static final String tmpFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.doodle/tmp.txt";
	public static ChatManager connectionConfig = null;
	public static Chat sessionConfig = null;
	public static final String picturesDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Pictures/";
	public static int retryCount = 0;

	public static int successCount = 0;

	public static int failCount = 0;

	public static int totalCount = 0;

}
