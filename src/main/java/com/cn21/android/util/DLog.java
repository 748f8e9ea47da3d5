package com.cn21.android.util;

import android.util.Log;

/**
 * <p>
 * Description : 日志打印工具类，开关与DebugLog相同
 * </p>
 */
public final class DLog {

	/**
	 * <p>
	 * Description : 是否输出调试信息
	 * </p>
	 */
	public static boolean isInDebugMode() {
		return DebugLog.isDebugEnabled();
	}

	/**
	 * <p>
	 * Description : 输出调试信息
	 * </p>
	 */
	public static int d(String tag, String msg) {
		return DebugLog.logDebug(tag, msg);
	}

	/**
	 * <p>
	 * Description : 输出一般信息，仅在调试模式下输出
	 * </p>
	 */
	public static int i(String tag, String msg) {
		return isInDebugMode() ? Log.i(tag, msg) : 0;
	}

	/**
	 * <p>
	 * Description : 输出警告信息
	 * </p>
	 */
	public static int w(String tag, String msg) {
		return DebugLog.logWarning(tag, msg);
	}

	/**
	 * <p>
	 * Description : 输出警告信息
	 * </p>
	 */
	public static int w(String tag, String msg, Throwable throwable) {
		return DebugLog.logWarning(tag, msg, throwable);
	}

	/**
	 * <p>
	 * Description : 输出错误信息
	 * </p>
	 */
	public static int e(String tag, String msg) {
		return DebugLog.logError(tag, msg);
	}
}
