/*
 * Holds shared compiled patterns; the agency-account pattern is the same object as the e-mail
 * pattern, so the two always accept the same strings.
 */
package com.melletix.k9.helper;

import java.util.regex.Pattern;

/**
 * 正则常量。
 */
public final class Regex {

	/** 一个完整的邮件地址 local@domain.tld（整串匹配用 matches()） */
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			"[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	/** 代收邮箱帐号同样是一个完整的邮件地址 */
	public static final Pattern AGENCY_ACCOUNT_PATTERN = EMAIL_ADDRESS_PATTERN;

	private Regex() {
	}
}
