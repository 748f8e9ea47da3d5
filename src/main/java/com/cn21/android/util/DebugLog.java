package com.cn21.android.util;

import android.util.Log;

/**
 * <p>
 * Description : 程序日志打印工具类
 * </p>
 */
public final class DebugLog {

	/**
	 * Because debugEnabled is true, debug, warning and error output are all on whatever the other
	 * flags say.
	 */
	private static boolean debugEnabled = true;
	private static boolean verboseEnabled = false;
	private static boolean errorEnabled = false;
	private static boolean infoEnabled = true;
	private static boolean warningEnabled=true;
	private static boolean errorLogEnabled=true;
	
	/**
	 * <p>
	 * Description : 输出调试信息
	 * </p>
	 */
	public static int logDebug(String TAG, String msg) {
		// Returns Log's result, or 0 when the message is suppressed. Verbose mode also enables
		// debug output.
		return debugEnabled || verboseEnabled ? Log.d(TAG, msg) : 0;
	}
	
	/**
	 * <p>
	 * Description : 输出调试信息
	 * </p>
	 */
	public static int logDebug(String TAG, String msg, Throwable throwable) {
		return debugEnabled || verboseEnabled ? Log.d(TAG, msg, throwable) : 0;
	}
	
	/**
	 * <p>
	 * Description : 打印调试信息？
	 * </p>
	 */
	public static boolean isDebugEnabled() {
		// Reports only debugEnabled, although logDebug also prints when verboseEnabled is set.
		return debugEnabled;
	}
	
	/**
	 * <p>
	 * Description : 输出警告信息
	 * </p>
	 */
	public static int logWarning(String TAG, String msg) {
		return debugEnabled || warningEnabled ? Log.w(TAG, msg) : 0;
	}
	
	/**
	 * <p>
	 * Description : 输出警告信息
	 * </p>
	 */
	public static int logWarning(String TAG, String msg, Throwable throwable) {
		return debugEnabled || warningEnabled ? Log.w(TAG, msg, throwable) : 0;
	}
	
	/**
	 * <p>
	 * Description : 输出错误信息
	 * </p>
	 */
	public static int logError(String TAG, String msg) {
		// Gated by debugEnabled or errorLogEnabled.
		return debugEnabled || errorLogEnabled ? Log.e(TAG, msg) : 0;
	}	
	
}
