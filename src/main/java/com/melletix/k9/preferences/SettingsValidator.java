/*
 * Checks setting values; currently, only that a whole string matches the e-mail address pattern.
 */
package com.melletix.k9.preferences;

import com.melletix.k9.helper.Regex;

/**
 * 设置项的校验。
 */
public final class SettingsValidator {

	private SettingsValidator() {
	}

	/**
	 * 整串是一个合法的邮件地址。
	 */
	public static boolean isEmailAddress(String value) {
		return value != null && Regex.EMAIL_ADDRESS_PATTERN.matcher(value).matches();
	}
}
