package com.melletix.k9.helper;

import android.content.Context;

import java.text.DateFormat;

/**
 * Same date format as {@link DateFormatter}; some callers use this name.
 */
public final class DateFormatHelper {

	private DateFormatHelper() {
	}

	public static DateFormat getDateFormat(Context context) {
		return DateFormatter.getDateFormat(context);
	}
}
