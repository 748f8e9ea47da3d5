package com.melletix.k9.preferences;

import com.melletix.k9.helper.l;

/**
 * 设置项的校验。
 */
public final class d {

	private d() {
	}

	/**
	 * 整串是一个合法的邮件地址。
	 */
	public static boolean cS(String value) {
		return value != null && l.f.matcher(value).matches();
	}
}
