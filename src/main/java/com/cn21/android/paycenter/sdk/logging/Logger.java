package com.cn21.android.paycenter.sdk.logging;

import android.util.Log;

/**
 * 日志打印
 */
public class Logger {

	/**
	 * 打印debug级别log
	 * 
	 * @param tag
	 * @param message
	 */
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
	
	/**
	 * 打印verbose级别log
	 * 
	 * @param tag
	 * @param message
	 */
	public static void verbose(String tag, String message) {
		Log.v(tag, message);
	}

}
