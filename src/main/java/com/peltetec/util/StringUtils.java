/*
 * True only for null or a string with no characters; a string of spaces counts as not empty.
 */
package com.peltetec.util;

public final class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
