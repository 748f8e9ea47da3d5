// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.StringUtil): the string and
// date helpers UEDAgent uses.
package com.cn21.ued.apm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

	/** e.g. "2014-03-05 09:30:12" */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String valueOrDefault(String s, String defaultValue) {
		return s != null ? s : defaultValue;
	}
}
