// Stand-in for the eshore network statistics SDK (com.eshore.network.stat.NetStat): instead of
// reporting to eshore's server, it records the events and page visits it is given to the log.
package com.eshore.network.stat;

import android.util.Log;

public class NetStat {

	private static final String TAG = "NetStat";

	/** 当前页面开始显示的时间，0 表示没有页面在显示 */
	private static long pageResumeTime;

	public static void onEvent(String eventId, String label, String value) {
		Log.i(TAG, "event " + eventId + (label != null ? " label=" + label : "")
				+ (value != null ? " value=" + value : ""));
	}

	public static void onResumePage() {
		pageResumeTime = System.currentTimeMillis();
	}

	public static void onPausePage(String pageName) {
		long shown = pageResumeTime > 0 ? System.currentTimeMillis() - pageResumeTime : 0;
		pageResumeTime = 0;
		Log.i(TAG, "page " + pageName + " shown " + shown + " ms");
	}

	public static void exit() {
		Log.i(TAG, "exit");
	}
}
