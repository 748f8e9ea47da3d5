// Stand-in for the 21cn LBS core library (com._21cn.lbs.core.gis.util.T): its value helper,
// used by ClientParamUtil to read a decrypted parameter value.
package com._21cn.lbs.core.gis.util;

public class T {

	/** The value, or defaultValue when it is null. */
	public static String stringValue(String value, String defaultValue) {
		return value != null ? value : defaultValue;
	}
}
