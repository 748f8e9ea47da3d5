/*
 * Turns a byte count into a localized size string. The largest unit the size reaches is chosen, so
 * 1572864 bytes gives "1.5" in the megabytes string. A negative size falls through to the bytes
 * branch.
 */
package com.melletix.k9.helper;

import android.content.Context;

import com.cyrovio.mail21cn.R;

import java.text.DecimalFormat;

public final class SizeFormatter {

	private static final long KB = 1024L;
	private static final long MB = KB * 1024L;
	private static final long GB = MB * 1024L;

	private SizeFormatter() {
	}

	/**
	 * 按 1024 进位选单位，不足 1KB 显示字节数，其余保留至多一位小数，例如 1536 显示 1.5KB。
	 * 单位串 abbrev_* 以 %s 接收数字。
	 */
	public static String formatSize(Context context, long size) {
		// "0.#" drops a zero fraction, so exactly 1024 bytes shows as "1" and not "1.0".
		DecimalFormat number = new DecimalFormat("0.#");
		if (size >= GB) {
			return context.getString(R.string.abbrev_gigabytes, number.format((double) size / GB));
		} else if (size >= MB) {
			return context.getString(R.string.abbrev_megabytes, number.format((double) size / MB));
		} else if (size >= KB) {
			return context.getString(R.string.abbrev_kilobytes, number.format((double) size / KB));
		} else {
			return context.getString(R.string.abbrev_bytes, Long.toString(size));
		}
	}
}
