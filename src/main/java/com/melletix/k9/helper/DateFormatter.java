/*
 * Delegates to Android's DateFormat, which follows the device's date setting for the given
 * Context.
 */
package com.melletix.k9.helper;

import android.content.Context;

import java.text.DateFormat;

public final class DateFormatter {

	private DateFormatter() {
	}

	/**
	 * 手机系统设置里的日期格式（只含日期，时间格式由调用方另取）。
	 */
	public static DateFormat getDateFormat(Context context) {
		return android.text.format.DateFormat.getDateFormat(context);
	}
}
