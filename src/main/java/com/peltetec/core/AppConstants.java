package com.peltetec.core;

import android.os.Environment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.b.a.b_2;
import org.b.a.c_2;

public final class AppConstants {

	/**
	 * SimpleDateFormat keeps internal state, so each shared instance should be used from one
	 * thread at a time.
	 */
	public static final DateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Built once at class load from the external storage root; the leading dot hides the folder
	 * from normal listings.
	 */
	public static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.doodle/Portrait/";
	public static final String tmpFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.doodle/tmp.txt";
	public static c_2 connectionConfig = null;
	public static b_2 sessionConfig = null;
	public static final String picturesDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Pictures/";
	public static int retryCount = 0;

	public static int successCount = 0;

	public static int failCount = 0;

	public static int totalCount = 0;

}
