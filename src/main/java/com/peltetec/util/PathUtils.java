/*
 * Derives the dot-prefixed file names under which the image loaders cache downloads, plus a
 * nomedia directory helper and an extension reader.
 */
package com.peltetec.util;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

	/**
	 * For example, x/small/a.jpg gives .small_a.jpg and x/y/a.jpg gives .a.jpg; a match at index 0
	 * counts as absent, and small is checked before big.
	 */
	public static String getCacheFileName(String url) {
		return StringUtils.isEmpty(url) ? "" : ("." + (url.indexOf("small") <= 0 && url.indexOf("big") <= 0 ? url
				.substring(url.lastIndexOf(File.separator) + 1) : url.substring(
				url.indexOf("small") > 0 ? url.indexOf("small") : url.indexOf("big")).replace(
				"/", "_")));
	}

	public static void createNomediaDir() {
		String path = Environment.getExternalStorageDirectory() + "/.doodle/.nomedia";
		File file = new File(path);
		boolean b = true;
		if (!file.exists()) {
			b = file.mkdirs();
		}
		System.out.println("flag=" + b);
	}

	public static String getThumbFileName(String url) {
		if (StringUtils.isEmpty(url)) {
			return "";
		}
		// For example, x/p/50 splits into x/p and _50, joins as x/p_50, then is cut after the last
		// separator to give .p_50, keeping the parent folder in the name.
		String prefix = url.substring(0, url.lastIndexOf("/"));
		String suffix = url.substring(url.lastIndexOf("/")).replace("/", "_");
		String fileName = prefix + suffix;

		return "." + fileName.substring(fileName.lastIndexOf(File.separator) + 1);
	}

	public static String getFileExtension(String url) {
		return StringUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf('.') + 1);
	}
}
