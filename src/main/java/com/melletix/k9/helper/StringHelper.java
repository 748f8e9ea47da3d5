package com.melletix.k9.helper;

/**
 * Same rule as {@link StringUtils}; some callers use this name.
 */
public final class StringHelper {

	private StringHelper() {
	}

	public static boolean isNullOrEmpty(String s) {
		return StringUtils.isNullOrEmpty(s);
	}
}
