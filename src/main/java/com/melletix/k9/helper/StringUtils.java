/*
 * Null and empty checks shared by the helpers.
 */
package com.melletix.k9.helper;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * null 或长度为 0 都算空；只含空格的串不算空。
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
